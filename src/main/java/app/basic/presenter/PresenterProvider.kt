package app.basic.presenter

import androidx.lifecycle.LifecycleOwner
import app.basic.fragment.BaseFragment
import com.lanlatra.basic.util.doOnDestroy
import java.util.WeakHashMap

/**
 * Creates the presenter named by the owner's @BindPresenter once per owner, through the
 * presenter's one-argument constructor, handing it the owner's ui binding; an owner with a
 * lifecycle lets go of it when destroyed (the presenter holds its view, so the weak key alone
 * would never be freed).
 */
object PresenterProvider {

    private val presenters = WeakHashMap<Any, Any>()

    /**
     * NONE: the value must be read on one thread. The WeakHashMap is not synchronized either.
     */
    fun <T> provide(owner: Any): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
        @Suppress("UNCHECKED_CAST")
        presenters.getOrPut(owner) {
            (owner as? LifecycleOwner)?.doOnDestroy { presenters.remove(owner) }
            create(owner)
        } as T
    }

    private fun create(owner: Any): Any {
        var cls: Class<*>? = owner.javaClass
        var bind: BindPresenter? = null
        // getAnnotation does not see a superclass's annotation, so walk up the classes; the
        // nearest annotation wins.
        while (cls != null && bind == null) {
            bind = cls.getAnnotation(BindPresenter::class.java)
            cls = cls.superclass
        }
        requireNotNull(bind) { "${owner.javaClass.name} has no @BindPresenter" }
        val binding = if (owner is BaseFragment) owner.getUiBinding() else owner
        // Throws NoSuchElementException when no one-argument constructor accepts the binding. With
        // several, the order is unspecified.
        val constructor = bind.value.java.constructors.first {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(binding)
        }
        return constructor.newInstance(binding)
    }
}
