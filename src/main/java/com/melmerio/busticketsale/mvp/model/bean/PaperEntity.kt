package com.melmerio.busticketsale.mvp.model.bean

/**
 * Pairs a paper type with its name, compared by value as a data class.
 */
data class PaperEntity (val paperType: String,val paperName: String)
