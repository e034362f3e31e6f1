package app.basic.util

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {

    /** Parses the raw resource [rawId] as [type]. */
    @JvmStatic
    fun <T> fromJson(context: Context?, rawId: Int, type: Type): T =
        context!!.resources.openRawResource(rawId).reader().use { Gson().fromJson(it, type) }
}
