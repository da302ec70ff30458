package com.teldafen.mobile.spdt

/**
 * Stand-in for spdt's flavour accessor: the flavour the build runs in, as [Spdt.currentFlavor].
 */
fun spdt(): Any = Spdt.currentFlavor()
