/*
 * Every method has an empty default body, so a view implements only the callbacks it uses and all
 * others are silently ignored.
 */
package app.bookstore.contract

import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel
import com.lanlatra.novel.modules.bookstore.bean.HeatTag
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** What the bookstore's presenters report to; a view overrides what it shows. */
interface BookDetailView {
    fun initView() {}
    fun bindTabs() {}
    /**
     * From BookStoreBinding, refresh is true on success; on failure the list is null and refresh
     * is false.
     */
    fun onNovelsLoaded(list: List<SimpleNovelBean>?, refresh: Boolean) {}
    fun showFinalCategoryNovels(finalCategoryNovels: List<FinalCategoryNovel>) {}
    fun onLoadError(throwable: Throwable?, tag: Any?) {}
    fun showCategoryTags(tags: List<CategoryTag>) {}
    fun showHeatTags(tags: List<HeatTag>) {}
    /**
     * There are two error overloads: BookStoreBinding calls this one for category tags and the
     * empty one for heat tags.
     */
    fun showError(throwable: Throwable?, tag: Any?) {}
    fun showError() {}
    fun showContent(tag: Any?) {}
    fun showNovelDetail(novelDetail: NovelDetail) {}
    fun onCollBookLoaded(collBookBean: CollBookBean) {}
    fun onError(ex: Throwable, tag: Any?) {}
    fun reload() {}
    fun onComplete() {}
}
