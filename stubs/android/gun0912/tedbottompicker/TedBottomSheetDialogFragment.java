// Stand-in for TedBottomPicker (gun0912.tedbottompicker), not served here: the bottom-sheet dialog fragment the picker is shown as.
package gun0912.tedbottompicker;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Shows the sheet in the given manager, under the fragment's own tag. */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getTag());
    }
}
