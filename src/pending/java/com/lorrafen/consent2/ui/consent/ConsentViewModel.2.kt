// More of com.lorrafen.consent2.ui.consent.ConsentViewModel and ConsentNavigationCollector
// (src/main/java/com/lorrafen/consent2/ui/consent/), held until the block screen
// (app.consent.block.BlockAppFragment: StopAppManager, AgateStateHolder, SyncHandler ...) compiles.
// BlockSource is block.BlockReason; NavigationCommand.ShowFragment is OpenFragment; the navigator's
// commands are its backStack.
//
//     // ConsentViewModel.onBack, ConsentViewState.Blocked, after mutableState.value = Blocked:
//                val blockReason = BlockReason.AGATE
//                val bundle = Bundle()
//                bundle.putString("KEY_BLOCK_REASON", blockReason.name)
//                val command = NavigationCommand.OpenFragment(BlockAppFragment::class, bundle)
//                // The block screen replaces the whole back stack; the reason travels as the enum
//                // name under KEY_BLOCK_REASON.
//                navigator.backStack.clear()
//                navigator.navigate(command)
//
//     // ConsentNavigationCollector, BLOCKED_BY_AGATE outside Initial, after state.value = Blocked:
//                    val reason = BlockSource.AGATE
//                    val navigator = viewModel.navigator
//                    val args = Bundle()
//                    // The block reason travels as its enum name.
//                    args.putString("KEY_BLOCK_REASON", reason.name)
//                    val command = NavigationCommand.ShowFragment(BlockAppFragment::class, args)
//                    // Pending commands are dropped so the block screen is not preceded by queued
//                    // navigation.
//                    navigator.commands.clear()
//                    navigator.navigate(command)
