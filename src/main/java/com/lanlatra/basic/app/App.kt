/*
 * Application entry point. It stores itself for getInstance, sets up ARouter, registers the
 * download and share services under their interfaces and then loads the app config.
 */
package com.lanlatra.basic.app

import android.app.Application
import app.base.service.registerService
import app.router.BookstoreRouteGroup
import app.service.api.DownloadManager
import app.service.api.ShareService
import app.service.download.BookDownloadManager
import app.service.share.SystemShareService
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.repository.bean.AppConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is set first, so code run by the later steps can already call getInstance.
        instance = this
        initRouter()
        registerService(DownloadManager::class.java, BookDownloadManager())
        registerService(ShareService::class.java, SystemShareService())
        AppConfig.load()
    }

    /**
     * ARouter can't scan dex files here, so its own generated routes are registered first, as its
     * build plugin would; the app's routes are added as groups after init.
     */
    private fun initRouter() {
        // The method is found with getDeclaredMethod and made accessible; it is then invoked with
        // a null receiver, as a static method, once for each generated route class name.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(BookstoreRouteGroup())
    }

    companion object {
        /**
         * Because it is lateinit, getInstance throws until onCreate has run.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
