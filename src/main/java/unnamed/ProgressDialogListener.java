package unnamed;

/** A screen that shows a progress dialog while work (an ad, a purchase) runs. */
public interface ProgressDialogListener {
    void showProgressDialog();

    void hideProgressDialog();
}
