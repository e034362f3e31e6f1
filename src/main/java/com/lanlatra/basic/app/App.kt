package com.lanlatra.basic.app

import android.app.Application
import app.base.service.registerService
import app.service.api.DownloadManager
import app.service.download.BookDownloadManager
import com.lanlatra.repository.bean.AppConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerService(DownloadManager::class.java, BookDownloadManager())
        AppConfig.load()
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
