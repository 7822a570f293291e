// Stand-in for the SuperBottomSheet library (not served): hands everything on to material's
// BottomSheetDialogFragment.
package com.andrefrsousa.superbottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Lacks the library's overridable settings, such as corner radius.
 */
public class SuperBottomSheetFragment extends BottomSheetDialogFragment {
}
