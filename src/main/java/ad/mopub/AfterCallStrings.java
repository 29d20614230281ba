/*
 * Fills the inherited string fields with Danish text for the after-call screens, the consent and
 * update prompts, setup and permission requests, call blocking, reminders, quick replies and
 * settings. All the work happens in the constructor, so each new instance carries the full set,
 * and the class adds no fields or methods of its own. A handful of entries hold English text
 * instead. Several hold tokens such as %s, #APP_NAME, app_name, ###, ##, ##1, xxx and XX:XX, which
 * stay in the text exactly as written unless the code reading the field replaces them.
 */
package ad.mopub;

/**
 * The class is final and has only a no-argument constructor. Every name assigned below is
 * therefore a field declared in Translations.StringResourceBase, since none is declared here.
 */
public final class AfterCallStrings extends Translations.StringResourceBase {
    /**
     * Assigns each entry once, in a straight run with no conditions or lookups, so an instance is
     * complete as soon as it is constructed. Any field of the base class that is not named here
     * keeps whatever value the base class gives it.
     */
    public AfterCallStrings() {
        ThisCallLabel = "Dette opkald";
        AcceptUpdatePrompt = "Accepter opdateringen, før du fortsætter.";
        ImproveExperienceText = "Vi bestræber os på at forbedre din oplevelse!";
        AppUpdatedBody = "Din app er blevet opdateret til seneste version. Vores fortrolighedspolitik og slutbrugerlicensaftale er også blevet opdateret. Læs mere her.";
        LaterButton = "Senere";
        AcceptButton = "Jeg accepterer";
        // This message uses the bare token app_name, while the setup texts further down use
        // #APP_NAME. Code that substitutes the app's name has to match each exact token, or the
        // token shows up in the text as written.
        AppUpdatedTitleMessage = "app_name er blevet opdateret – accepter opdateret fortrolighedspolitik og slutbrugerlicensaftale.";
        ImproveWord = "forbedre";
        ReadMoreHere = "Læs mere her";
        // The text here is identical to AfterCallUnansweredDescriptionSecond below. The two are
        // separate assignments, so editing one leaves the other unchanged.
        AfterCallUnansweredDescription = "Efteropkald efter et ubesvaret opkald med flere muligheder til håndtering af kontaktoplysninger.";
        AfterCallSettingsTitle = "Indstillinger for Efteropkald";
        AfterCallCompletedDescription = "Efteropkald efter et opkald er gennemført med flere muligheder til håndtering af kontaktoplysninger.";
        AfterCallUnansweredDescriptionSecond = "Efteropkald efter et ubesvaret opkald med flere muligheder til håndtering af kontaktoplysninger.";
        RealtimeCallInfoTitle = "Opkaldsoplysninger i realtid";
        ShowCallInfoContactsText = "Vis opkaldsoplysninger til kontakter i telefonbog";
        AfterCallPlacementTitle = "Placering af efteropkald";
        AfterCallRequiresOtherFeatureText = "Efteropkald kan kun være aktivt, hvis mindst én anden efteropkaldsfunktion er aktiveret.";
        AfterCallUnknownNumberDescription = "Efteropkald efter et opkald fra et nummer, som ikke er i din kontaktliste, med flere muligheder til håndtering af kontaktoplysninger.";
        // The single %s is a java.util.Formatter specifier, so String.format needs one argument to
        // fill it. Any literal percent sign added to this text would then have to be written as %%
        // to survive formatting. Each "\n" + "\n" pair leaves a blank line between paragraphs.
        ServiceConsentBody = "%s viser opkaldsoplysninger til dig - selv dem som ikke er på din kontaktliste. Opkaldsoplysninger viser en pop op-besked under og efter opkald.\n" +
                "\n" +
                "Du kan ændre efteropkald efter dine præferencer i indstillinger.\n" +
                "\n" +
                "Ved at bruge denne tjeneste accepterer du slutbrugerlicensaftalen og fortrolighedspolitikken.\n" +
                "\n" +
                "God fornøjelse!";
        PermissionsRequiredPrompt = "Hvis du vil aktivere efteropkaldsfunktioner, skal alle tilladelser gives. Vil du ændre indstillinger for tilladelser?";
        OverlayPermissionText = "For at bruge den gratis efteropkaldsfunktion, skal vi bede dig om overlapningstilladelsen. Når du har aktiveret tilladelsen, så bare tryk på tilbage";
        AfterCallFeatureTitle = "Efteropkaldsfunktion";
        TryAfterCallButton = "Prøv efteropkald";
        FreeAfterCallTitle = "Gratis efteropkald";
        ShowNotificationRemindersText = "Vis påmindelser i notifikationer";
        // The four hints from here on differ only in the quoted name of a settings entry. The
        // quotes are escaped as \" inside the Java literal, so they appear as ordinary quote marks
        // in the text.
        AutostartHint = "En sidste ting! Rul ned til denne app, og aktiver \"Autostart\" i indstillinger. Så kører appen perfekt.";
        StartupAppsHint = "En sidste ting! Rul ned til denne app, og aktiver \"Opstarts-apps\" i indstillinger. Så kører appen perfekt.";
        AutoStartHint = "En sidste ting! Rul ned til denne app, og aktiver \"Automatisk start\" i indstillinger. Så kører appen perfekt.";
        ProtectedAppsHint = "En sidste ting! Føj denne app til \"Beskyttede apps\" i indstillinger. Så kører appen perfekt.";
        GetMostOutOfApp = "Få mest muligt ud af #APP_NAME";
        SetupCompleteText = "Hvis du gennemfører opsætningen, kan #APP_NAME identificere opkald og hjælpe med at beskytte dig mod telefonspam.";
        SetupIncompleteText = "Hvis du ikke gennemfører opsætningen, kan #APP_NAME ikke hjælpe dig med at identificere opkald fra spammere.";
        CompleteSetupButton = "Gennemfør opsætning";
        SetupRequiredWarning = "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke gennemfører opsætningen af appen.";
        ActivateButton = "Aktiver";
        ActivateSettingsWarning = "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke aktiverer indstillingerne.";
        ActivateSettingsBenefit = "Ved at aktivere indstillingerne kan #APP_NAME identificere opkald og hjælpe med at beskytte dig mod telefonspam.";
        ActivateSettingsMissing = "Hvis du ikke aktiverer indstillingerne, kan #APP_NAME ikke hjælpe dig med at identificere spamopkald.";
        SeeWhoIsCallingTitle = "SE HVEM DER RINGER";
        DontWorryText = "Bare rolig! Vi identificerer spamopkald!";
        WhoIsCallingHeading = "HVEM RINGER";
        CallLogPermissionText = "Ved at give appen tilladelse til din opkaldshistorik kan vi identificere telefonnumre";
        CallLogPermissionDetail = "Ved at give denne tilladelse får appen adgang til din telefons Opkaldslog for at kunne identificere numre.";
        CallLogLabel = "Opkaldslog";
        BetterInformedTitle = "VÆR BEDRE OPLYST";
        BetterInformedBody = "Få nemt oplysninger om opkald til dine kontakter. Få statistik og mere!";
        BetterServiceTitle = "VIL DU HAVE BEDRE SERVICE?";
        LocationAccessPrompt = "Må vi få adgang til din lokation?";
        ThanksButton = "TAK!";
        // ContinueLabel further down holds the same text. Looking up a field from its displayed
        // text cannot tell the two apart.
        ContinueButton = "Fortsæt";
        OkButton = "OK, jeg er med";
        // The three greetings are plain texts. Nothing here picks one by time of day, so a caller
        // has to choose which field to read.
        GoodMorningText = "God morgen";
        GoodAfternoonText = "God eftermiddag";
        GoodEveningText = "God aften";
        CallBackButton = "Ring tilbage";
        QuickReplyText = "Send hurtigt svar, vælg fra flere";
        AddContactPrompt = "Tilføj opkaldsperson til kontakter";
        SendSmsButton = "Send SMS";
        CustomizeSettingsButton = "Tilpas indstillinger";
        // XX:XX and YY:YY are literal tokens for the two times. Filling them in means replacing
        // each one separately, since this text contains no format specifier.
        SunTimesText = "I dag står solen op kl. XX:XX og går ned kl. YY:YY";
        OverviewLabel = "Oversigt";
        LastCallLabel = "Sidste opkald";
        CallNumberHint = "Tryk for at ring til dette nummer";
        ShowMapHint = "Tryk for at se kort";
        SendEmailHint = "Tryk for at sende e-mail";
        ShowMoreHint = "Tryk for at se mere";
        ReturnToCallHint = "Tryk for at gå tilbage til opkald";
        EditContactButton = "Rediger kontakt";
        AlternativeBusinessLabel = "Alternativ forretning";
        DataLabel = "Data";
        AdPersonalizationTitle = "Tilpasning af reklame";
        AdRelevanceText = "Gør de viste reklamer mere relevante for dig.";
        DeleteDataButton = "Slet dine data og indhold";
        DeleteDataWarning = "Fjern alle dine data og indhold fra dette program. Vær opmærksom på, at dette nulstiller appen og sletter alle data.";
        PersonalizeAdsQuestion = "Tilpas reklame personligt?";
        PersonalizeAdsPrompt = "Ved at fortsætte kan du tilpasse dine præferencer for personlige reklamer.";
        DeleteDataConfirmation = "Er du sikker? Hvis du fortsætter, slettes alle data og alt indhold. Vi kan ikke længere levere vores tjenester til dig. Hvis du vil fortsætte med at bruge appen, ville du være nødt til at tilmelde dig igen.";
        DeleteButton = "SLET";
        PreparingAppText = "Forbereder app...";
        PreparingRelationshipText = "Forbereder forhold...";
        ThanksForDownloadText = "Tak, fordi du har hentet denne app.";
        AcceptTermsText = "Hvis den skal fungere, skal du acceptere følgende vilkår og betingelser.";
        NoDataCollectionText = "Denne app hverken bruger eller indsamler data, som kan bruges til at identificere dig på nogen måde.";
        EuRulesUpdateText = "Vi har opdateret vores betingelser på grund af nye EU-regler.";
        BrowseAndAcceptText = "Gennemse og accepter for at fortsætte med at bruge denne app.";
        AcceptTermsRequiredText = "Accepter vilkår og betingelser for at appen kan fungere.";
        TryAgainButton = "Prøv igen";
        ContinueUpperButton = "FORTSÆT";
        AcceptVerb = "acceptere";
        AcceptLowerVerb = "accepter";
        // ## is a literal token for the error value, for example replacing it with 404 gives
        // "Fejl: 404 - prøv igen.".
        ErrorRetryText = "Fejl: ## - prøv igen.";
        LicensesLabel = "Licenser";
        CallsTodayLabel = "Antal opkald med xxx i dag: ";
        CallsThisWeekLabel = "Antal opkald med xxx i denne uge: ";
        CallsThisMonthLabel = "Antal opkald med xxx i denne måned: ";
        MinutesTodayLabel = "Minutters opkald med xxx i dag: ";
        MinutesThisWeekLabel = "Minutters opkald med xxx i denne uge: ";
        MinutesThisMonthLabel = "Minutters opkald med xxx i denne måned: ";
        MinutesTotalLabel = "Minutters opkald med xxx i alt: ";
        SwipeToStartText = "Swipe for at komme i gang med det samme!";
        BeMoreInformedTitle = "Vær mere informeret";
        EasyCallInfoText = "Se nemt information om opkald til dine kontakter. Se også statistikker mm.";
        ContactsAccessPrompt = "Må vi få adgang til dine kontakter?";
        ContinueLabel = "Fortsæt";
        WhoIsCallingQuestion = "Hvem ringer?";
        InstantCallerInfoText = "Få øjeblikkeligt gratis info om, hvem der ringer til dig - også hvis vedkommende ikke er i dine kontakter.";
        ManageCallsPrompt = "Må vi administrere opkald?";
        WhoIsNearbyTitle = "Hvem er i nærheden?";
        NearbyContactsText = "Se i real-time, om dine kontakter er i nærheden.";
        LocationViewPrompt = "Må vi se din placering?";
        NoThanksButton = "Nej tak";
        // %s here, and in IdentifiesCallsText, takes one argument when passed through
        // String.format.
        NewFeatureIdentifyText = "Ny funktion giver %s mulighed for at identificere opkald for dig";
        IdentifiesCallsText = "%s identificerer opkald for dig";
        AllowButton = "Tillad";
        // DismissButton holds the same text, so the two entries look identical on screen.
        DenyButton = "Afvis";
        SpamNumberLabel = "Spam-nummer";
        SpamNumberUpperLabel = "SPAM-nummer";
        SearchResultLabel = "Søgeresultat";
        UnknownContactLabel = "Ukendt kontakt";
        WriteEmailLabel = "Skriv en e-mail";
        SetReminderLabel = "Indstil en påmindelse";
        NoMoreAdsLabel = "Slut med reklamer";
        ContactViaWhatsappLabel = "Kontakt via Whatsapp";
        ContactViaSkypeLabel = "Kontakt via Skype";
        SearchGoogleLabel = "Søg på Google";
        WarnFriendsLabel = "Advar dine venner";
        MissedCallMessage = "Du gik glip af et opkald";
        MissedCallLabel = "Ubesvaret opkald";
        CallBackQuestion = "vil du ringe tilbage?";
        CallBackShortQuestion = "ring tilbage?";
        AlternativesLabel = "Alternativer";
        DetailsLabel = "Detaljer";
        SponsoredLabel = "Sponsoreret";
        InstallButton = "Installer";
        EndCallButton = "ASLUT OPKALD";
        IdentifyContactButton = "Identificer kontakt";
        EnterNameHint = "Indtast navn";
        CancelButton = "Annuller";
        ReminderLabel = "Påmindelse";
        // ### is a literal token for the number. SpamWarningShareText uses the same token.
        CallBackNumberText = "Ring tilbage ###";
        AvoidSpamCallsTitle = "Undgå Spam-opkald";
        // The text ends in ": " after the closing sentence, and ShareContactText also ends with a
        // space. Text appended directly to either one is already separated from it.
        SpamWarningShareText = "Hej, jeg ville bare sige, at jeg modtager spam-opkald fra dette nummer: ###\n\nHvis du ønsker at modtage alarmer om spam, download denne app med opkalds-id: ";
        ShareContactText = "Hej, jeg vil dele denne kontakt med dig. Klik på vedhæftningen for at gemme kontakten.\n\nHent CIA for at identificere ukendte numre ";
        ContactSuggestionLabel = "Kontaktforslag";
        UndoButton = "Fortryd";
        NumberBlockedMessage = "Nummeret er blokeret";
        NumberUnblockedMessage = "Nummeret er ikke længere blokeret";
        ReminderSetMessage = "Påmindelse er indstillet";
        ChooseTimeHint = "Vælg et tidspunkt";
        // These three labels carry their durations only as words. A caller needs its own duration
        // value for each one; none can be read from the text.
        FiveMinutesLabel = "5 minutter";
        ThirtyMinutesLabel = "30 minutter";
        OneHourLabel = "1 time";
        CustomTimeLabel = "Brugerindstillet tid";
        CantTalkCallLaterText = "Kan ikke snakke nu, ringer senere";
        CantTalkTextMeText = "Kan ikke snakke nu, skriv til mig";
        OnMyWayText = "Er på vej...";
        CustomMessageLabel = "Brugerindstillet besked";
        SmsLabel = "SMS";
        DragLabel = "Træk";
        DismissButton = "Afvis";
        SeeMoreButton = "Se mere";
        BlockContactConfirmation = "Er du sikker på, at du vil blokere denne kontakt?";
        PoorNetworkText = "Der var ingen resultater på grund af dårlig netværksdækning.";
        PrivateNumberLabel = "Privat nummer...";
        SearchingText = "Søger...";
        CallCompletedLabel = "Opkald gennemført";
        NoAnswerLabel = "Intet svar";
        OtherLabel = "Andet";
        CallAgainButton = "Ring igen";
        CallNowButton = "Ring nu!";
        SaveButton = "Gem";
        // ##1 is a literal token, distinct from ## and ###. A replacement aimed at ## would also
        // hit the first two characters of ##1.
        MissedCallAtText = "Ubesvaret opkald hos: ##1";
        ContactSavedMessage = "Kontakt gemt";
        NewContactLabel = "Ny kontakt";
        SendButton = "Send";
        FoundInLabel = "Fundet i";
        FoundInContactsLabel = "Fundet i kontakter";
        WriteReviewOptionalHint = "Skriv en bedømmelse (ikke obligatorisk)";
        WriteReviewLabel = "Skriv en bedømmelse";
        ReviewSentMessage = "Bedømmelse sendt";
        RateBusinessLabel = "Bedøm denne virksomhed";
        SettingsWord = "indstillinger";
        MissedCallTitle = "Ubesvaret opkald";
        CompletedCallTitle = "Gennemført opkald";
        NoAnswerTitle = "Intet svar";
        IdentifyNumbersText = "Identificér numre - selv dem som ikke er på din kontaktliste.";
        ExtraLabel = "Ekstra";
        PlacementLabel = "Placering";
        // This entry keeps a trailing space, unlike Midten and Bund on the next lines. Comparing
        // it with trimmed text, or measuring its width, includes that space.
        TopLabel = "Top ";
        MiddleLabel = "Midten";
        BottomLabel = "Bund";
        AboutLabel = "Om";
        ReadTermsText = "Læs betingelserne for brug og privatliv";
        VersionLabel = "Version";
        CurrentScreenLabel = "Nuværende skærm";
        ChangesTakeEffectText = "Ændringer vil træde i kraft om få minutter";
        PleaseNoteLabel = "Bemærk venligst";
        UnknownNumberLabel = "Ukendt nummer";
        ReportProblemLabel = "Rapporter problem";
        TheSettingsWord = "indstillingerne";
        // %s takes one argument via String.format. The same applies to ManageBlockedNumbersText.
        WelcomeText = "Velkommen til %s";
        GoToAppButton = "Gå til app'en";
        BlockButton = "Bloker";
        BlockedLabel = "Blokeret";
        MapUpperLabel = "KORT";
        LikeUpperLabel = "SYNES GODT OM";
        UnknownContactTitle = "Ukendt kontakt";
        EditNumberInfoText = "Rediger information for telefonnummer:";
        HelpIdentifyText = "Hjælp andre med at identificere dette nummer";
        HelpYesButton = "Ja - jeg vil gerne hjælpe!";
        ThanksForHelpText = "Tak for hjælpen!";
        BusinessNumberLabel = "Forretningsnummer";
        CategoryLabel = "Kategori";
        BusinessNameLabel = "Forretningsnavn";
        SaveUpperButton = "GEM";
        FirstNameLabel = "Fornavn";
        LastNameLabel = "Efternavn";
        AddressLabel = "Adresse";
        PostalCodeLabel = "Postnummer";
        CityLabel = "By";
        FillAllFieldsText = "Udfyld venlist alle felter";
        DontShowAgainText = "Vis ikke denne skærm igen for dette nummer";
        OverlayPermissionTitle = "Overlapningstilladelse";
        OkayButton = "Okay";
        PermissionsExplanationTitle = "Forklaring af tilladelser";
        PermissionsRequiredText = "For at kunne bruge alle appfunktioner er følgende tilladelser påkrævede:";
        ChangesSavedMessage = "Ændringer gemt";
        UseLocationText = "Brug din placering til at forbedre dine søgeresultater";
        EnableCallerIdScreenText = "Aktivér venligst mindst én til Caller ID-skærm for at bruge denne funktion";
        DontAskAgainLabel = "Spørg ikke igen";
        CallBlockingTitle = "Opkaldsblokering";
        ManageBlockedNumbersLabel = "Administrer blokerede numre";
        // This prefix and BlocksForYouSuffix have no spaces at the joining ends. Placing a name
        // between them needs spaces added on both sides to read like the single template in
        // ManageBlockedNumbersText.
        ManageNumbersPrefix = "Administrer numre, som";
        BlocksForYouSuffix = "blokerer for dig";
        ManageBlockedNumbersText = "Administration af de numre, som %s blokerer for dig";
        BlockedNumbersTitle = "Blokerede numre";
        CallHistoryTitle = "Opkaldshistorik";
        ChooseCountryLabel = "Vælg land";
        WhatToBlockLabel = "Hvad skal blokeres";
        HowToBlockLabel = "Sådan blokeres";
        MyBlockedNumbersLabel = "Mine blokerede numre";
        HiddenNumbersLabel = "Skjulte numre";
        InternationalNumbersLabel = "Internationale numre";
        AddManuallyLabel = "Tilføj manuelt";
        HiddenNumbersDescription = "Opkaldspersoner, som viser deres numre som ukendt";
        InternationalNumbersDescription = "Opkaldspersoner med et landepræfiks, som er forskelligt fra dit eget nummer";
        MyListLabel = "Min liste";
        MyContactsLabel = "Mine kontakter";
        BlockPrefixLabel = "Bloker præfiks";
        BlockPrefixDescription = "Bloker numre, som starter med:";
        EnterPrefixHint = "Angiv præfiks";
        FilterCountryOrNumberHint = "Filtrer land eller nummer";
        BlockNumberLabel = "Bloker nummer";
        EnterNumberHint = "Angiv nummer";
        SearchCountryHint = "Søg efter land";
        PleaseWaitText = "Vent et øjeblik...";
        BlockContactsCallsLabel = "Bloker opkald fra kontakter";
        PrefixLabel = "Præfiks";
        ManualLabel = "Manuel";
        ContactLabel = "Kontakt";
        YourPositionLabel = "Din position";
        NoTitleLabel = "Ingen titel";
        WritePersonalMessageHint = "Skriv personlig besked";
        TodayLabel = "I dag";
        TomorrowLabel = "I morgen";
        MessagesLabel = "Beskeder";
        SendEmailLabel = "Send e-mail";
        CalendarLabel = "Kalender";
        WebLabel = "Web";
        DurationLabel = "Varighed";
        EnglishUpdateLongText = "Dear valued user. The app has recently been updated, and as we want to continue to serve you with a safe and useful product, we encourage you to read the most recent terms and conditions. Do you accept these conditions";
        EnglishUpdateShortText = "Dear valued user. The app has recently been updated, with some added features like news and weather cards on this after-call screen.";
        EnglishAppUpdatedTitle = "App Updated";
        EnglishYesAcceptButton = "Yes - Accept";
        EnglishReadMoreButton = "Read More";
    }
}
