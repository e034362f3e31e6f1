package testing

import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Records what the router is asked for that this part has no screen for, through ARouter's
 * DegradeService, so a test can read the path and extras asked for.
 */
class LostRoutes : DegradeService {

    override fun onLost(context: Context?, postcard: Postcard) {
        lost += postcard
    }

    override fun init(context: Context?) {}

    /**
     * Registers the recorder under DegradeService's name, so ARouter uses it for routes it cannot
     * find.
     */
    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            providers[DegradeService::class.java.name] = META
        }
    }

    companion object {
        private val META = RouteMeta.build(RouteType.PROVIDER, LostRoutes::class.java, "/test/lost", "test", null, -1, Int.MIN_VALUE)

        /**
         * Shared across tests. Only install clears it.
         */
        val lost = mutableListOf<Postcard>()

        /** Installs the recorder (after App has set the router up) and forgets earlier requests. */
        fun install() {
            lost.clear()
            // Reached by reflection, so a change to this ARouter method fails here with
            // NoSuchMethodException.
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            register.invoke(null, Providers::class.java.name)
            // Also adds the route group for /test/lost, so the provider's path resolves.
            ARouter.getInstance().addRouteGroup(IRouteGroup { it["/test/lost"] = META })
        }

        fun paths() = lost.map { it.path }

        /**
         * Throws NoSuchElementException if nothing asked for path. Callers wait on paths() first.
         */
        fun last(path: String): Postcard = lost.last { it.path == path }
    }
}
