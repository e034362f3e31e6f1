/*
 * Registers three bookstore screens with ARouter by path; App adds this group to the router after
 * ARouter.init.
 */
package app.router

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.lanlatra.novel.modules.bookstore.ui.BookCatelogActivity
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.ui.BookRankingActivity

/** The "bookstore" route group: the screens of this part the router opens. */
class BookstoreRouteGroup : IRouteGroup {

    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        route(atlas, "/bookstore/book_detail", BookDetailActivity::class.java)
        route(atlas, "/bookstore/book_catelog", BookCatelogActivity::class.java)
        route(atlas, "/bookstore/book_ranking_list", BookRankingActivity::class.java)
    }

    private fun route(atlas: MutableMap<String, RouteMeta>, path: String, activity: Class<*>) {
        // Assigning by path replaces any earlier entry for the same path; each entry is an
        // activity route in group "bookstore" with no parameter types, priority -1 and extra
        // Int.MIN_VALUE as passed.
        atlas[path] = RouteMeta.build(RouteType.ACTIVITY, activity, path, "bookstore", null, -1, Int.MIN_VALUE)
    }
}
