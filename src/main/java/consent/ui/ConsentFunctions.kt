package consent.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Gives the terms screen the factory of its view model. */
typealias ConsentMappingFunction = (Fragment) -> ViewModelProvider.Factory

/** Gives the terms options screen the factory of its view model. */
typealias ConsentTitleFunction = (Fragment) -> ViewModelProvider.Factory

/** Gives the ads consent screen the factory of its view model. */
typealias ConsentLambdaFunction = (Fragment) -> ViewModelProvider.Factory
