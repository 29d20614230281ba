package ad.mopub;

import android.content.Context;

import java.util.Locale;

/**
 * The caller-ID screens' text in each language: StringResourceBase holds the English text, a
 * language's table (AfterCallStrings for Danish) replaces what it translates.
 */
public final class Translations {

    /** The table for the context's language. */
    public static StringResourceBase forContext(Context context) {
        // Only the first locale of the user's list counts. getLocales needs API 24.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only the language code is compared, so every Danish region gets the Danish table. Every
        // other language gets English.
        return "da".equals(locale.getLanguage()) ? new AfterCallStrings() : new StringResourceBase();
    }

    /**
     * The field names stand as they are, because ButtonLabels and AftercallCardsPage read these
     * fields by name.
     */
    public static class StringResourceBase {
        /**
         * Most of these fields stay null in English: the constructor fills only the ones that the
         * card page and ButtonLabels read. That includes the English* fields, which stay null
         * unless a language table sets them.
         */
        public String ThisCallLabel, AcceptUpdatePrompt, ImproveExperienceText, AppUpdatedBody, LaterButton, AcceptButton;
        public String AppUpdatedTitleMessage, ImproveWord, ReadMoreHere, AfterCallUnansweredDescription, AfterCallSettingsTitle, AfterCallCompletedDescription;
        public String AfterCallUnansweredDescriptionSecond, RealtimeCallInfoTitle, ShowCallInfoContactsText, AfterCallPlacementTitle, AfterCallRequiresOtherFeatureText, AfterCallUnknownNumberDescription;
        public String ServiceConsentBody, PermissionsRequiredPrompt, OverlayPermissionText, AfterCallFeatureTitle, TryAfterCallButton, FreeAfterCallTitle;
        public String ShowNotificationRemindersText, AutostartHint, StartupAppsHint, AutoStartHint, ProtectedAppsHint, GetMostOutOfApp;
        public String SetupCompleteText, SetupIncompleteText, CompleteSetupButton, SetupRequiredWarning, ActivateButton, ActivateSettingsWarning;
        public String ActivateSettingsBenefit, ActivateSettingsMissing, SeeWhoIsCallingTitle, DontWorryText, WhoIsCallingHeading, CallLogPermissionText;
        public String CallLogPermissionDetail, CallLogLabel, BetterInformedTitle, BetterInformedBody, BetterServiceTitle, LocationAccessPrompt;
        public String ThanksButton, ContinueButton, OkButton, GoodMorningText, GoodAfternoonText, GoodEveningText;
        public String CallBackButton, QuickReplyText, AddContactPrompt, SendSmsButton, CustomizeSettingsButton, SunTimesText;
        public String OverviewLabel, LastCallLabel, CallNumberHint, ShowMapHint, SendEmailHint, ShowMoreHint;
        public String ReturnToCallHint, EditContactButton, AlternativeBusinessLabel, DataLabel, AdPersonalizationTitle, AdRelevanceText;
        public String DeleteDataButton, DeleteDataWarning, PersonalizeAdsQuestion, PersonalizeAdsPrompt, DeleteDataConfirmation, DeleteButton;
        public String PreparingAppText, PreparingRelationshipText, ThanksForDownloadText, AcceptTermsText, NoDataCollectionText, EuRulesUpdateText;
        public String BrowseAndAcceptText, AcceptTermsRequiredText, TryAgainButton, ContinueUpperButton, AcceptVerb, AcceptLowerVerb;
        public String ErrorRetryText, LicensesLabel, CallsTodayLabel, CallsThisWeekLabel, CallsThisMonthLabel, MinutesTodayLabel;
        public String MinutesThisWeekLabel, MinutesThisMonthLabel, MinutesTotalLabel, SwipeToStartText, BeMoreInformedTitle, EasyCallInfoText;
        public String ContactsAccessPrompt, ContinueLabel, WhoIsCallingQuestion, InstantCallerInfoText, ManageCallsPrompt, WhoIsNearbyTitle;
        public String NearbyContactsText, LocationViewPrompt, NoThanksButton, NewFeatureIdentifyText, IdentifiesCallsText, AllowButton;
        public String DenyButton, SpamNumberLabel, SpamNumberUpperLabel, SearchResultLabel, UnknownContactLabel, WriteEmailLabel;
        public String SetReminderLabel, NoMoreAdsLabel, ContactViaWhatsappLabel, ContactViaSkypeLabel, SearchGoogleLabel, WarnFriendsLabel;
        public String MissedCallMessage, MissedCallLabel, CallBackQuestion, CallBackShortQuestion, AlternativesLabel, DetailsLabel;
        public String SponsoredLabel, InstallButton, EndCallButton, IdentifyContactButton, EnterNameHint, CancelButton;
        public String ReminderLabel, CallBackNumberText, AvoidSpamCallsTitle, SpamWarningShareText, ShareContactText, ContactSuggestionLabel;
        public String UndoButton, NumberBlockedMessage, NumberUnblockedMessage, ReminderSetMessage, ChooseTimeHint, FiveMinutesLabel;
        public String ThirtyMinutesLabel, OneHourLabel, CustomTimeLabel, CantTalkCallLaterText, CantTalkTextMeText, OnMyWayText;
        public String CustomMessageLabel, SmsLabel, DragLabel, DismissButton, SeeMoreButton, BlockContactConfirmation;
        public String PoorNetworkText, PrivateNumberLabel, SearchingText, CallCompletedLabel, NoAnswerLabel, OtherLabel;
        public String CallAgainButton, CallNowButton, SaveButton, MissedCallAtText, ContactSavedMessage, NewContactLabel;
        public String SendButton, FoundInLabel, FoundInContactsLabel, WriteReviewOptionalHint, WriteReviewLabel, ReviewSentMessage;
        public String RateBusinessLabel, SettingsWord, MissedCallTitle, CompletedCallTitle, NoAnswerTitle, IdentifyNumbersText;
        public String ExtraLabel, PlacementLabel, TopLabel, MiddleLabel, BottomLabel, AboutLabel;
        public String ReadTermsText, VersionLabel, CurrentScreenLabel, ChangesTakeEffectText, PleaseNoteLabel, UnknownNumberLabel;
        public String ReportProblemLabel, TheSettingsWord, WelcomeText, GoToAppButton, BlockButton, BlockedLabel;
        public String MapUpperLabel, LikeUpperLabel, UnknownContactTitle, EditNumberInfoText, HelpIdentifyText, HelpYesButton;
        public String ThanksForHelpText, BusinessNumberLabel, CategoryLabel, BusinessNameLabel, SaveUpperButton, FirstNameLabel;
        public String LastNameLabel, AddressLabel, PostalCodeLabel, CityLabel, FillAllFieldsText, DontShowAgainText;
        public String OverlayPermissionTitle, OkayButton, PermissionsExplanationTitle, PermissionsRequiredText, ChangesSavedMessage, UseLocationText;
        public String EnableCallerIdScreenText, DontAskAgainLabel, CallBlockingTitle, ManageBlockedNumbersLabel, ManageNumbersPrefix, BlocksForYouSuffix;
        public String ManageBlockedNumbersText, BlockedNumbersTitle, CallHistoryTitle, ChooseCountryLabel, WhatToBlockLabel, HowToBlockLabel;
        public String MyBlockedNumbersLabel, HiddenNumbersLabel, InternationalNumbersLabel, AddManuallyLabel, HiddenNumbersDescription, InternationalNumbersDescription;
        public String MyListLabel, MyContactsLabel, BlockPrefixLabel, BlockPrefixDescription, EnterPrefixHint, FilterCountryOrNumberHint;
        public String BlockNumberLabel, EnterNumberHint, SearchCountryHint, PleaseWaitText, BlockContactsCallsLabel, PrefixLabel;
        public String ManualLabel, ContactLabel, YourPositionLabel, NoTitleLabel, WritePersonalMessageHint, TodayLabel;
        public String TomorrowLabel, MessagesLabel, SendEmailLabel, CalendarLabel, WebLabel, DurationLabel;
        public String EnglishUpdateLongText, EnglishUpdateShortText, EnglishAppUpdatedTitle, EnglishYesAcceptButton, EnglishReadMoreButton;
        // call-screen labels that no language table translates yet
        public String MicMutedText = "Microphone muted";
        public String MicUnmutedText = "Microphone unmuted";
        public String RingtoneMutedText = "Ringtone muted";
        public String RingtoneUnmutedText = "Ringtone unmuted";
        public String SalesCallLabel = "Sales call";
        public String SmsSentText = "Message sent";
        /**
         * Ends in ": " so that the error text can follow it directly.
         */
        public String SendErrorPrefix = "Could not send the message: ";

        /**
         * A language table's constructor runs after this one and replaces only what it sets, so
         * any text it leaves out stays English.
         */
        public StringResourceBase() {
            // These sixteen titles, down to AcceptTermsText, are the card titles in CARD_TYPES
            // order, matching the list in AftercallCardsPage.
            ThisCallLabel = "This call";
            ShowMapHint = "Show on map";
            AlternativeBusinessLabel = "Alternative business";
            WarnFriendsLabel = "Warn your friends";
            NoMoreAdsLabel = "No more ads";
            HelpIdentifyText = "Help us identify this number";
            SponsoredLabel = "Sponsored";
            GoodMorningText = "Good morning";
            ReminderLabel = "Reminder";
            RateBusinessLabel = "Rate this business";
            SearchGoogleLabel = "Search on Google";
            CallLogLabel = "Call log";
            OverviewLabel = "Overview";
            ContactLabel = "Contact";
            SettingsWord = "Settings";
            AcceptTermsText = "Accept the terms";
            UnknownContactLabel = "Unknown contact";
            PrivateNumberLabel = "Private number...";
            SetReminderLabel = "Set a reminder";
            SaveButton = "Save";
            NoTitleLabel = "No title";
            ThanksForHelpText = "Thanks for helping!";
            EditContactButton = "Edit contact";
            NewContactLabel = "New contact";
            AvoidSpamCallsTitle = "Avoid spam calls";
            // ### stands where the text names the number; nothing here fills it in. The text ends
            // in ": " so something can follow it.
            SpamWarningShareText = "Hi, I just wanted to say that I receive spam calls from this number: ###\n\nIf you want spam alerts, get this caller ID app: ";
            CantTalkTextMeText = "Can't talk now, text me";
            CantTalkCallLaterText = "Can't talk now, call you later";
            OnMyWayText = "On my way...";
            WritePersonalMessageHint = "Write a personal message";
            MessagesLabel = "Messages";
        }
    }
}
