/*
 * Checks under Robolectric that a fragment annotated with @BindPresenter(Bound::class) gets a
 * Bound built from its getUiBinding value. It also checks that two PresenterProvider delegates on
 * the same page return one shared instance.
 */
package app.basic

import app.basic.fragment.BaseFragment
import app.basic.presenter.BindPresenter
import app.basic.presenter.PresenterProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresenterProviderTest {

    class Binding
    class Bound(val binding: Binding)

    @BindPresenter(Bound::class)
    class Page : BaseFragment(0) {
        val binding = Binding()
        val presenter: Bound by PresenterProvider.provide(this)
        val samePresenter: Bound by PresenterProvider.provide(this)
        override fun getUiBinding(): Any = binding
    }

    @Test
    fun createsTheBoundPresenterOnceWithTheUiBinding() {
        val page = Page()
        assertSame(page.binding, page.presenter.binding)
        assertSame(page.presenter, page.samePresenter)
    }
}
