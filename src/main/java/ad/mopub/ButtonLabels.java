package ad.mopub;

import android.content.Context;

/**
 * The labels of the in-call and after-call screens, in the context's language (see Translations).
 */
public final class ButtonLabels {
    public String unknownLabel, hiddenNumberLabel, createReminderLabel, saveLabel, defaultReminderTitle, feedbackThanks,
            ringtoneMutedText, ringtoneUnmutedText, micMutedMessage, micUnmutedMessage, salesCallLabel, editContactLabel,
            addContactLabel, warnFriendsSubject, warnFriendsMessage, cantTalkRightNow, callYouLater, onMyWay, smsSentText,
            recentMessagesTitle, customMessageHint, sendErrorPrefix;

    /**
     * Builds a new object on every call, so the labels follow the context's language at the time
     * of the call.
     */
    public static ButtonLabels getInstance(Context context) {
        Translations.StringResourceBase t = Translations.forContext(context);
        ButtonLabels labels = new ButtonLabels();
        labels.unknownLabel = t.UnknownContactLabel;
        labels.hiddenNumberLabel = t.PrivateNumberLabel;
        labels.createReminderLabel = t.SetReminderLabel;
        labels.saveLabel = t.SaveButton;
        labels.defaultReminderTitle = t.NoTitleLabel;
        labels.feedbackThanks = t.ThanksForHelpText;
        // This label and the other call-screen ones (the mic texts, salesCallLabel, smsSentText,
        // sendErrorPrefix) come from StringResourceBase's field defaults, not from its
        // constructor.
        labels.ringtoneMutedText = t.RingtoneMutedText;
        labels.ringtoneUnmutedText = t.RingtoneUnmutedText;
        labels.micMutedMessage = t.MicMutedText;
        labels.micUnmutedMessage = t.MicUnmutedText;
        labels.salesCallLabel = t.SalesCallLabel;
        labels.editContactLabel = t.EditContactButton;
        labels.addContactLabel = t.NewContactLabel;
        labels.warnFriendsSubject = t.AvoidSpamCallsTitle;
        // The English text keeps a ### mark after "this number:". It is passed on unchanged here.
        labels.warnFriendsMessage = t.SpamWarningShareText;
        labels.cantTalkRightNow = t.CantTalkTextMeText;
        labels.callYouLater = t.CantTalkCallLaterText;
        labels.onMyWay = t.OnMyWayText;
        labels.smsSentText = t.SmsSentText;
        labels.recentMessagesTitle = t.MessagesLabel;
        labels.customMessageHint = t.WritePersonalMessageHint;
        labels.sendErrorPrefix = t.SendErrorPrefix;
        return labels;
    }
}
