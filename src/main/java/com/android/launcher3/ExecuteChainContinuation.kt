/*
 * Suspends until Coil's ImageLoader executes the given request, returning its result.
 */
package com.android.launcher3

import coil.ImageLoader
import coil.request.ImageRequest

suspend fun executeChain(imageLoader: ImageLoader, chain: ImageRequest) =
    imageLoader.execute(chain)
