/*
 * Stand-in for androidx.databinding.DataBindingUtil (Android data binding, which no registry here
 * serves). It inflates the layout and hands the root to the layout's binding class, found by the
 * data-binding naming rule: layout cdo_viewpage_more gives
 * com.calldorado.android.databinding.CdoViewpageMoreBinding, built from the root view.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(layoutId, parent, attach);
        StringBuilder name = new StringBuilder();
        for (String part : inflater.getContext().getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // Searches only this package; the real class asks its generated binding mapper.
            return (T) Class.forName("com.calldorado.android.databinding." + name + "Binding")
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + name, e);
        }
    }
}
