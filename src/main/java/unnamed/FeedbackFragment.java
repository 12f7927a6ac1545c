/*
 * Settings screen where the user writes feedback: the send button trims the text, marks the field
 * with an error when nothing is left, and otherwise passes a subject made from the app name and
 * the text to AppUtils2.sendFeedbackEmail, with 0f as its last argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/**
 * "Feedback" of the settings (BaseFragmentActivity slots 3 and 4): a text the user sends by e-mail
 * (AppUtils2.sendFeedbackEmail, no rating).
 */
public class FeedbackFragment extends BaseFragment {
    public EditText feedbackText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        this.feedbackText = view.findViewById(R.id.editFeedback);
        view.findViewById(R.id.btnSendFeedback).setOnClickListener(v -> {
            // Trimming makes a text of only spaces count as empty.
            String text = this.feedbackText.getText().toString().trim();
            if (text.isEmpty()) {
                this.feedbackText.setError("Write your feedback first");
            } else if (AppUtils2.isActivityValid(getActivity())) {
                AppUtils2.sendFeedbackEmail(getActivity(), getString(R.string.app_name) + " Feedback", text, 0f);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists, after the base class has handled it.
        setToolbarTitle("Feedback");
    }
}
