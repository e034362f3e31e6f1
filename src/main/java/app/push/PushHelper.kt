/*
 * Registers the device with the JPush SDK and keeps its alias and tags in step with the login
 * state. initJPush sets up the SDK. scheduleInit posts PushInitTask through ThreadUtils only while
 * the network is available and no run has finished yet. The task syncs the alias, then the tags,
 * and on its first run adds UserChangeListener to Global so later login changes force a tag
 * resync. MMKV flags gate each sync: a JPush call is made only while the flag reads false, and
 * force clears the flag first.
 */
package app.push

import android.util.Log
import app.base.global.Global
import app.base.thread.ThreadUtils
import app.base.util.Apps
import cn.jpush.android.api.JPushInterface
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.tencent.mmkv.MMKV

object PushHelper {

    val TAG = "PushHelper"

    private var alias = ""
    /**
     * Sequence numbers passed to JPush, incremented before each request; outside code can read
     * them but not write them.
     */
    var aliasSeq = 0
        private set
    var tagSeq = 0
        private set

    private fun setAlias(oldDeviceId: String) {
    }

    private var loggedIn = false
    private var registered = false
    private var userListener: Global.Listener<User>? = null


    /**
     * Syncs alias and tags, then follows changes of the login state.
     */
    object PushInitTask : Runnable {
        override fun run() {
            val oldDeviceId = Apps.getDevicesId(App.getInstance())
            setAlias(oldDeviceId)
            syncAlias()
            syncTags()

            // The null check stops the listener from being added twice if the task is posted again
            // before registered is set.
            if (userListener == null) {
                loggedIn = User.isLogin()
                val userChangeListener = UserChangeListener
                Global.getInstance().addListener(User::class.java, userChangeListener)
                userListener = userChangeListener
            }
            registered = true
        }

        object UserChangeListener : Global.Listener<User> {
            override fun onUserChanged(user: User) {
                val loginNow = User.isLogin()
                // force is true only when the login state flips. Going from logged out to logged
                // in clears the tag flag and sends the "register" tag. A user update with no
                // change sends nothing once the flag is set.
                syncTags(loggedIn != loginNow)
                loggedIn = loginNow
            }
        }
    }

    /**
     * 同步标签
     */
    fun syncTags(force: Boolean = false) {
        val kv = MMKV.defaultMMKV()
        if (force) {
            kv.encode("jpush_tag_set", false)
        }
        if (!kv.decodeBool("jpush_tag_set", false)) {
            if (User.isLogin()) {
                JPushInterface.setTags(App.getInstance(), ++tagSeq, setOf("register"))
            } else {
                JPushInterface.cleanTags(App.getInstance(), ++tagSeq)
            }
        }
    }

    /**
     * 同步推送别名
     */
    fun syncAlias(force: Boolean = false) {
        val kv = MMKV.defaultMMKV()
        if (force) {
            kv.encode("jpush_alias_set", false)
        }
        if (!kv.decodeBool("jpush_alias_set", false)) {
            alias = Apps.getDevicesId(App.getInstance())
            kv.encode("jpush_alias", alias)
            JPushInterface.setAlias(App.getInstance(), ++aliasSeq, alias)
        } else {
            alias = kv.decodeString("jpush_alias", "")
        }
        Log.i(TAG, "alias:$alias")
    }

    fun scheduleInit() {
        if (Apps.isNetworkAvailable(App.getInstance())) {
            if (!registered) {
                ThreadUtils.post(PushInitTask)
            }
        }
    }

    /**
     * 初始化
     */
    fun initJPush() {
        JPushInterface.setChannel(App.getInstance(), "normal")
        JPushInterface.setDebugMode(true)
        JPushInterface.init(App.getInstance())
    }
}
