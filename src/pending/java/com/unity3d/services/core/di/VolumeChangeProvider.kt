/*
 * Supplies VolumeChange as a new VolumeChangeContentObserver on each call, with no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeContentObserver
import nw.a_2

internal object VolumeChangeProvider : a_2<VolumeChange> {

  override fun invoke(): VolumeChange {
    return VolumeChangeContentObserver()
  }
}
