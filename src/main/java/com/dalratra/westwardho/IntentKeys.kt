package com.dalratra.westwardho

/**
 * Keys of the extras that the new-game screens hand on. The location chosen is both the start count
 * and the store's difficulty: 1 Nauvoo, 2 New York, 3 England.
 */
class IntentKeys {
    companion object {
        val startCountKey = "startCount"
        /**
         * The same key as startCountKey: both read one extra, the chosen location.
         */
        val difficultyKey = startCountKey
        val familyKey = "family"
        val moneyKey = "money"
        val oxenKey = "oxen"
        val foodKey = "food"
        val ammoKey = "ammo"
        val clothesKey = "clothes"
        val wagonAxlesKey = "wagonAxles"
        val wagonTonguesKey = "wagonTongues"
        val wagonWheelsKey = "wagonWheels"
    }
}
