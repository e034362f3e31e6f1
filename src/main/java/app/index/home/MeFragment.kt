/*
 * Builds the "me" tab, which holds a user header, a night-mode toggle, a reading-preference gender
 * label, a message badge and entries that open other screens. initView applies the current skin,
 * attaches this fragment as click listener to twelve views, and subscribes to skin mode, RxBus and
 * User changes. Any User change re-renders the header through refreshUserInfo. The gender label is
 * set from the stored ReadingPref at start, then updated from the result of the reading-preference
 * screen, which is opened with request code 100. The badge count is kept in pendingNotifyNum so
 * refreshUserInfo can show it again later.
 */
package app.index.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.basic.fragment.BaseFragment
import app.basic.util.loadImage
import app.ui.shape.WrapperDrawable
import app.viewbinding.bindView
import com.alibaba.android.arouter.launcher.ARouter
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.addGlobalListener
import com.lanlatra.basic.util.registerWithLifecycle
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global
import com.reader.basic.config.UrlUtils
import com.reader.basic.config.WebURL
import com.reader.basic.util.BlankUtils
import com.reader.basic.util.ContextUtils
import com.reader.basic.util.StatusBarUtils
import com.reader.basic.util.ViewUtils
import com.reader.index.skin.SkinModeHelper
import com.reader.index.skin.SkinModeListener

class MeFragment : BaseFragment(R.layout.fragment_index_me), View.OnClickListener, SkinModeListener {

    private val userChangeListener = object : Global.Listener<User> {
        // The argument is ignored. Any change, including one to a null user, re-renders the header
        // from User.getInstance().
        override fun onChanged(user: User?) {
            refreshUserInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that initView added, so SkinModeHelper no longer calls back into
        // this destroyed fragment.
        SkinModeHelper.removeListener(activity, this)
    }

    override fun initView() {
        // Only the exact string "night" selects night mode. Any other skin name shows the light
        // state.
        applyNightMode("night" == SkinModeHelper.getCurrentSkin())
        val ids = arrayOf(
            R.id.bg_userinfo,
            R.id.iv_night_mode,
            R.id.fl_message,
            R.id.bg_download,
            R.id.bg_history,
            R.id.fl_read_pref,
            R.id.tv_my_comment,
            R.id.tv_skin_change,
            R.id.tv_find_book,
            R.id.tv_help,
            R.id.tv_about,
            R.id.tv_setting
        )
        for (id in ids) {
            setOnClickListener(id, this)
        }
        //换肤
        SkinModeHelper.addListener(activity, this)

        //性别
        val pref = Global.getInstance().get(ReadingPref::class.java)
        // With no stored preference the value falls back to 0, and setGenderText then clears the
        // label.
        setGenderText(pref?.gender ?: 0)

        RxBus.get().registerWithLifecycle(this)

        addGlobalListener(User::class.java, userChangeListener)
    }

    override fun onSkinModeChanged(skin: String) {
        applyNightMode(skin == "night")
    }

    override fun onInitStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
            // The avatar and the toolbar each get the status bar height added to their top
            // padding, so both clear the status bar.
            ViewUtils.setPaddingTop(avatarView, ViewUtils.getPaddingTop(avatarView) + statusBarHeight)
            val barView: View = findViewById(R.id.fl_toolbar)
            ViewUtils.setPaddingTop(barView, ViewUtils.getPaddingTop(barView) + statusBarHeight)
        }
    }

    fun applyNightMode(isNight: Boolean) {
        // isSelected also serves as state: onClick reads it to decide which skin to switch to.
        nightModeView.isSelected = isNight
        // The icon shows the opposite mode: the light-mode icon while night is on, and the
        // night-mode icon otherwise.
        nightModeView.setImageResource(
            if (isNight) R.drawable.ic_index_me_light_mode else R.drawable.ic_index_me_night_mode
        )
    }

    private var pendingNotifyNum: Int? = null
    /**
     * always defaults to isPageVisible(), evaluated at each call. The count is stored even when
     * the view is not updated, so refreshUserInfo can apply it later. The badge only shows
     * presence: a count of 3 shows it, and 0 or a negative count hides it.
     */
    fun showNotifyNum(count: Int, always: Boolean = isPageVisible()) {
        pendingNotifyNum = count
        if (always) {
            if (count > 0) {
                notifyNumView.visibility = View.VISIBLE
            } else {
                notifyNumView.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the reading-preference screen opened with request 100. A missing extra
        // gives 0, which clears the label.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setGenderText(data?.getIntExtra("gender", 0) ?: 0)
        }
    }

    fun setGenderText(gender: Int) {
        // Only 1 and 2 map to labels. Any other value gives null, and the text is then cleared
        // instead of being set.
        val genderText = when (gender) {
            1 -> {
                R.string.boys
            }
            2 -> {
                R.string.girl
            }
            else -> null
        }
        if (genderText == null) {
            readPrefGenderView.text = null
        } else {
            readPrefGenderView.setText(genderText)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_night_mode -> {
                // This branch does not change the icon. applyNightMode, called from
                // onSkinModeChanged, is what updates it.
                if (v.isSelected)
                    SkinModeHelper.switchSkin("light")
                else
                    SkinModeHelper.switchSkin("night")
            }
            R.id.bg_userinfo -> {
                if (User.isLogin()) {
                    ARouter.getInstance().build("/user/info").navigation(context)
                } else {
                    ARouter.getInstance().build("/user/login").navigation(context)
                }
            }
            R.id.tv_setting ->
                ARouter.getInstance().build("/common/setting").navigation(context)
            R.id.fl_read_pref ->
                ARouter.getInstance().build("/user/reading_pref").navigation(requireActivity(), 100)
            R.id.bg_download ->
                ARouter.getInstance().build("/bookshelf/book_download_manger").navigation(context)
            R.id.bg_history ->
                ARouter.getInstance().build("/bookshelf/book_read_history").navigation(context)
            R.id.tv_help ->
                ARouter.getInstance().build("/user/help").navigation(context)
            R.id.tv_find_book ->
                ARouter.getInstance().build("/search/add_findbook").navigation(context)
            R.id.fl_message ->
                ARouter.getInstance().build("/user/message_center").navigation(context)
            R.id.tv_my_comment -> {
                // A logged-out user is not sent to login here; BlankUtils.show is called instead.
                if (User.isLogin()) {
                    ARouter.getInstance().build("/comment/book_review").let {
                        it.withString("user_id", User.getInstance().userId)
                        it.navigation(context)
                    }
                } else {
                    BlankUtils.show(context)
                }
            }
            R.id.tv_about -> {
                ARouter.getInstance().build("/webbrowser/main").let {
                    // WebURL.URL_ABOUT first gets the channel info appended, then the common
                    // parameters, before it is passed to the web browser route as "url".
                    it.withString(
                        "url",
                        UrlUtils.appendCommonParams(
                            UrlUtils.appendChannelInfo(WebURL.URL_ABOUT, ChannelInfo.getInstance())
                        )
                    )
                    it.navigation(context)
                }
            }
            R.id.tv_skin_change ->
                ARouter.getInstance().build("/common/skin").navigation(context)
        }
    }

    override fun isImmersive() = true

    /**
     * With no user it shows fixed login prompts and the default head image. Otherwise it shows
     * "ID:" plus the id, the nickname, and the avatar loaded with that default image as
     * placeholder.
     */
    private fun refreshUserInfo() {
        val user = User.getInstance()
        if (user == null) {
            nicknameView.text = "立即登录"
            userIdView.text = "登录查看更多有趣的内容"
            avatarView.setImageDrawable(
                WrapperDrawable(
                    ContextUtils.getDrawableCompat(
                        context,
                        com.lanlatra.basic.R.drawable.ic_default_head_img_blank
                    )
                )
            )
        } else {
            userIdView.text = "ID:${user.id}"
            nicknameView.text = user.userInfo.nickname
            // Clears the previous image first, so the last user's avatar is not left showing while
            // the new one loads.
            avatarView.setImageDrawable(null)
            avatarView.loadImage(user.userInfo.avatar) {
                placeholder(
                    WrapperDrawable(
                        ContextUtils.getDrawableCompat(
                            context,
                            com.lanlatra.basic.R.drawable.ic_default_head_img_blank
                        )
                    )
                )
            }
        }
        // Forces the badge update whatever the visibility, reusing the last count. If no count was
        // ever set, 0 is used and the badge is hidden.
        showNotifyNum(pendingNotifyNum ?: 0, true)
    }

    private val avatarView: ImageView by bindView(R.id.iv_head_image)
    private val nicknameView: TextView by bindView(R.id.tv_nickname)
    private val userIdView: TextView by bindView(R.id.tv_user_id)
    private val notifyNumView: View by bindView(R.id.tv_notify_num)
    private val nightModeView: ImageView by bindView(R.id.iv_night_mode)
    private val readPrefGenderView: TextView by bindView(R.id.tv_read_pref_gender)

}
