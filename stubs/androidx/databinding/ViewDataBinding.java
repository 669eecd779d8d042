// Stand-in for the AndroidX data binding runtime (androidx.databinding), which is not served here.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Without the generated mapper, a layout's binding is found by name: a binding class X that inflates its layout
 * gets XImpl; otherwise layout item_room_game binds to ItemRoomGameBindingImpl in the package of the class that asks.
 */
public abstract class ViewDataBinding implements ViewBinding {
    static final int BINDING_TAG = 0x7f0f0000 | 0xdb;

    private final View root;
    protected final DataBindingComponent mBindingComponent;
    private boolean pendingRebind;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent instanceof DataBindingComponent ? (DataBindingComponent) bindingComponent : null;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    protected void requestRebind() {
        pendingRebind = true;
        root.post(() -> {
            if (pendingRebind) executePendingBindings();
        });
    }

    public void executePendingBindings() {
        pendingRebind = false;
        if (hasPendingBindings()) executeBindings();
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = view.getId() == View.NO_ID ? -1 : viewsWithIds.get(view.getId(), -1);
        if (index > 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), bindings, viewsWithIds);
        }
    }

    private static Class<?> caller() {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(s -> s
                .map(StackWalker.StackFrame::getDeclaringClass)
                .filter(c -> c != ViewDataBinding.class && c != DataBindingUtil.class)
                .findFirst().orElse(Object.class));
    }

    private static String implName(View root, int layoutId) {
        String entry = root.getResources().getResourceEntryName(layoutId);
        StringBuilder b = new StringBuilder();
        for (String part : entry.split("_")) {
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.append("BindingImpl").toString();
    }

    private static ViewDataBinding create(Class<?> caller, Object component, View root, int layoutId) {
        String pkg = caller.getPackage() == null ? "" : caller.getPackage().getName();
        String name = ViewDataBinding.class.isAssignableFrom(caller) ? caller.getName() + "Impl"
                : (pkg.isEmpty() ? "" : pkg + ".") + implName(root, layoutId);
        try {
            Class<?> impl = Class.forName(name, true, ViewDataBinding.class.getClassLoader());
            return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component instanceof DataBindingComponent ? component : null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no binding class " + name + " for layout " + layoutId, e);
        }
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        ViewDataBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : create(caller(), bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        Class<?> caller = caller();
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) create(caller, bindingComponent, root, layoutId);
    }
}
