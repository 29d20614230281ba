/*
 * Stand-in for androidx.databinding.ViewDataBinding (Android data binding, which the Gradle plugin
 * generates and no registry here serves): the base of a layout's binding, holding its root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    /**
     * The real class's constructor also takes a binding component and a field count.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
