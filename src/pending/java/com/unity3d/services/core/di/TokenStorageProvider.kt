/*
 * Supplies TokenStorage as a newly created InMemoryTokenStorage on each call, needing nothing from
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import nw.a_2

internal object TokenStorageProvider : a_2<TokenStorage> {

  override fun invoke(): TokenStorage {
    return InMemoryTokenStorage()
  }
}
