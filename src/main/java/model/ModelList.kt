package model

/**
 * One row of the language list: display name, flag drawable, locale code ("en", "fr", ...), a
 * selected flag, and the number stored under "langeSellected" that marks the chosen row.
 */
data class ModelList(
    val name: String,
    val flagResId: Int,
    val locale: String,
    var selected: Boolean,
    val code: Int
)
