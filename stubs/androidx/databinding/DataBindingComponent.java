// Stand-in for the AndroidX data binding runtime (androidx.databinding), which is not served here.
package androidx.databinding;

public interface DataBindingComponent {
}
