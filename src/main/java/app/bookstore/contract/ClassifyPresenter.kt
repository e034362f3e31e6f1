package app.bookstore.contract

/** The bookstore's requests; each reports to the bound [BookDetailView]. */
interface ClassifyPresenter {
    /**
     * Nothing is returned; every result arrives through the view's callbacks.
     */
    fun requestNovels(gender: Int, order: Int, page: Int, size: Int)
    fun loadFinalCategoryNovels(gender: Int)
    fun getCategoryTags(gender: Int)
    fun getHeatTags(gender: Int)
}
