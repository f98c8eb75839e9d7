package com.android.launcher3

/**
 * Returns whatever imageLoader.execute gives for chain.
 */
suspend fun executeChain(imageLoader: ImageChainExecutor, chain: ImageChain) =
    imageLoader.execute(chain)
