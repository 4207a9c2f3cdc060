/*
 * Checks the feedback form and, when both fields hold text, hands them to a mail app through a
 * mailto intent. The name is checked first, so if both fields are empty only the name error shows.
 * After a successful start, the slide-in animation plays, both fields are emptied and focus goes
 * back to the name field.
 */
package com.dralerio.driveassist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class SendFeedbackListener implements View.OnClickListener {

        final Feedback_activity activity;

        SendFeedbackListener(Feedback_activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // length() counts every character, so a name made of one space passes this check.
            if (activity.nameField.getText().length() > 0) {
                if (activity.feedbackField.getText().length() > 0) {
                    String uName = activity.nameField.getText().toString();
                    String uFeedback = activity.feedbackField.getText().toString();
                    Intent openFeedbackApp = new Intent(Intent.ACTION_SENDTO);
                    openFeedbackApp.setType("text/plain");
                    // The name becomes the mail subject and the feedback becomes the body.
                    openFeedbackApp.putExtra(Intent.EXTRA_SUBJECT, uName);
                    openFeedbackApp.putExtra(Intent.EXTRA_TEXT, uFeedback);
                    // Intent.setData clears the type set above, so the intent carries only the
                    // mailto address as its data.
                    openFeedbackApp.setData(Uri.parse("mailto:marketing@mail.example"));
                    // NEW_TASK starts the mail app in a task of its own.
                    openFeedbackApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With no mail app the user is told so, and the fields keep what was typed.
                    try {
                        activity.startActivity(openFeedbackApp);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_app, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only when startActivity succeeded, since the catch returns early.
                    activity.overridePendingTransition(R.anim.pull_in_right, 0);
                    activity.nameField.setText("");
                    activity.feedbackField.setText("");
                    activity.nameField.requestFocus();
                } else {
                    activity.feedbackField.setError(activity.getResources().getString(R.string.type_feedback));
                }
            } else {
                activity.nameField.setError(activity.getResources().getString(R.string.enter_name));
            }
        }
    }
