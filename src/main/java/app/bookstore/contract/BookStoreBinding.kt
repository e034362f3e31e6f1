/*
 * Forwards each bookstore request to NovelRepository and turns the callback's result into a call
 * on the view: success goes to a show method, failure to an error method.
 */
package app.bookstore.contract

import com.lanlatra.repository.NovelRepository

/** The bookstore's requests through [NovelRepository], reported to [view]. */
class BookStoreBinding(private val view: BookDetailView) : ClassifyPresenter {

    override fun requestNovels(gender: Int, order: Int, page: Int, size: Int) {
        // Both outcomes go to onNovelsLoaded; a failure arrives as a null list with the second
        // argument false.
        NovelRepository.getRanking(gender, order, page, size) { result ->
            view.onNovelsLoaded(result.getOrNull(), result.isSuccess)
        }
    }

    override fun loadFinalCategoryNovels(gender: Int) {
        NovelRepository.getFinalCategoryNovels(gender) { result ->
            result.onSuccess(view::showFinalCategoryNovels).onFailure { view.onLoadError(it, null) }
        }
    }

    override fun getCategoryTags(gender: Int) {
        NovelRepository.getCategoryTags(gender) { result ->
            result.onSuccess(view::showCategoryTags).onFailure { view.showError(it, null) }
        }
    }

    override fun getHeatTags(gender: Int) {
        NovelRepository.getHeatTags(gender) { result ->
            result.onSuccess(view::showHeatTags).onFailure { view.showError() }
        }
    }
}
