/*
 * Stand-in for libmegjb, the billing SDK's native part, which is not rebuilt here. CmgameApplication
 * only loads it, so it is empty.
 */
