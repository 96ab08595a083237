/*
 * Bundles three optional parts, each null by default, so every reader must null-check them.
 */
package com.garlatix.almanac.almanacday

data class AlmanacStars(
    val valueGod: AlmanacValueGod? = null,
    val duty: String? = null,
    val twentyEight: AlmanacTwentyEight? = null
)
