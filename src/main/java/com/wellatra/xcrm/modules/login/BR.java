/*
 * Gives each of 219 names a distinct int id, numbered one by one from 0x0 to 0xda. The ids follow
 * the case-sensitive character-code order of the names, so a constant's value equals its position
 * in the sorted list. The class has no methods and no state, and other code reads these constants
 * as int keys by name.
 */
package com.wellatra.xcrm.modules.login;

/**
 * Every field is a public static final int with a literal value, which makes it a compile-time
 * constant that the Java compiler copies into the code of any class using it. A change to a value
 * therefore reaches those classes only when they are compiled again.
 */
public class BR {
  /**
   * _all gets 0 because '_' (0x5F) sorts before every lowercase letter that starts the other
   * names.
   */
  public static final int _all = 0x0;
  public static final int address = 0x1;
  public static final int addressBookMenu = 0x2;
  public static final int applicationPresenter = 0x3;
  public static final int applicationUIModel = 0x4;
  /**
   * The Success entries fall between applyJoinPresenter (0x5) and applyJoinUIModel (0x8) because
   * the first differing characters compare 'P' < 'S' < 'U'. Names with the same prefix are
   * therefore not always adjacent.
   */
  public static final int applyJoinPresenter = 0x5;
  public static final int applyJoinSuccessPresenter = 0x6;
  public static final int applyJoinSuccessUIModel = 0x7;
  public static final int applyJoinUIModel = 0x8;
  public static final int approveMenu = 0x9;
  /**
   * The values are hexadecimal, so 0xa is decimal 10 and follows 0x9.
   */
  public static final int assistantPresenter = 0xa;
  public static final int assistantUIModel = 0xb;
  public static final int assocContactUIModel = 0xc;
  public static final int baseCreateFollowPersenter = 0xd;
  public static final int baseCreateFollowUIModel = 0xe;
  public static final int beInvitedJoinPresenter = 0xf;
  public static final int beInvitedJoinUIModel = 0x10;
  public static final int bindPhonePresenter = 0x11;
  public static final int bindPhoneUIModel = 0x12;
  public static final int briefingInfo = 0x13;
  /**
   * callDialItemInfo comes before callDialUIModel because 'I' (0x49) sorts before 'U' (0x55).
   */
  public static final int callDialItemInfo = 0x14;
  public static final int callDialUIModel = 0x15;
  public static final int callPhoneInfo = 0x16;
  public static final int callPhoneWindowPresenter = 0x17;
  public static final int callPhoneWindowUIModel = 0x18;
  public static final int callPresenter = 0x19;
  public static final int callUIModel = 0x1a;
  public static final int canMulti = 0x1b;
  public static final int cardInfo = 0x1c;
  public static final int changeSalesStageUIModel = 0x1d;
  public static final int chooseGroupPresenter = 0x1e;
  public static final int clearUnreadMsgDrawable = 0x1f;
  public static final int clientGroupUIModel = 0x20;
  public static final int clientListPresenter = 0x21;
  public static final int clientListUIModel = 0x22;
  public static final int clientPresenter = 0x23;
  public static final int clientRelationContactsPresenter = 0x24;
  public static final int clientRelationContactsUIModel = 0x25;
  public static final int clientSelectSMSPresenter = 0x26;
  public static final int clientSelectSMSUIModel = 0x27;
  public static final int clientTopOpItemInfo = 0x28;
  /**
   * clientUIModel (0x29) comes before clientUpcomingInfo (0x2a) because 'I' (0x49) sorts before
   * 'p' (0x70). The clientV2 names follow from 0x2b on because 'U' comes before 'V'.
   */
  public static final int clientUIModel = 0x29;
  public static final int clientUpcomingInfo = 0x2a;
  public static final int clientV2ListPresenter = 0x2b;
  public static final int clientV2ListUIModel = 0x2c;
  public static final int clientV2Presenter = 0x2d;
  public static final int clientV2SearchPresenter = 0x2e;
  public static final int clientV2SearchUIModel = 0x2f;
  /**
   * 0x30 is decimal 48, the last of the clientV2 group, which runs from 0x2b to 0x30.
   */
  public static final int clientV2UIModel = 0x30;
  public static final int clueInfo = 0x31;
  public static final int completeTxt = 0x32;
  public static final int contactInfo = 0x33;
  public static final int contactSource = 0x34;
  public static final int corpNoJoinPresenter = 0x35;
  public static final int corpNoJoinUIModel = 0x36;
  public static final int corpPwdTipPresenter = 0x37;
  public static final int corpPwdTipUIModel = 0x38;
  public static final int corpQRCodePresenter = 0x39;
  public static final int corpQRCodeUIModel = 0x3a;
  public static final int corpSettingPwdPresenter = 0x3b;
  public static final int corpSettingPwdUIModel = 0x3c;
  public static final int createCorpSuccessPresenter = 0x3d;
  public static final int createCorpSuccessUIModel = 0x3e;
  public static final int createEnterprisePresenter = 0x3f;
  public static final int createEnterpriseUIModel = 0x40;
  public static final int createFollowUIModel = 0x41;
  public static final int createInfo = 0x42;
  public static final int createPagePresenter = 0x43;
  public static final int createPageUIModel = 0x44;
  public static final int crmMainPresenter = 0x45;
  public static final int customerAbilityInfo = 0x46;
  public static final int detailHistoryInfo = 0x47;
  public static final int detailRelatedPresenter = 0x48;
  public static final int displayPhone = 0x49;
  public static final int emptyPresenter = 0x4a;
  public static final int emptyUIModel = 0x4b;
  public static final int enterpriseJoinApplyPresenter = 0x4c;
  public static final int enterpriseJoinApplyUIModel = 0x4d;
  public static final int enterpriseManageUIModel = 0x4e;
  public static final int enterpriseManagerMenu = 0x4f;
  public static final int epRcdUIModel = 0x50;
  public static final int fieldComponentUIModel = 0x51;
  public static final int filterEditPresenter = 0x52;
  public static final int filterEditUIModel = 0x53;
  public static final int firstRowText = 0x54;
  public static final int holder = 0x55;
  public static final int homePresenter = 0x56;
  public static final int homeUIModel = 0x57;
  public static final int hotInfo = 0x58;
  public static final int hotItemPresenter = 0x59;
  public static final int hotItemUIModel = 0x5a;
  public static final int incoming = 0x5b;
  public static final int introVideoSelectPresenter = 0x5c;
  public static final int introVideoSelectUIModel = 0x5d;
  public static final int inviteMatePresenter = 0x5e;
  public static final int inviteMateUIModel = 0x5f;
  /**
   * invitedCorpUIModel (0x60) sorts before the is-prefixed names because 'n' comes before 's' at
   * the third character.
   */
  public static final int invitedCorpUIModel = 0x60;
  public static final int isClearBtnEnable = 0x61;
  public static final int isFilterStatusSelected = 0x62;
  public static final int isHideInviteEntry = 0x63;
  public static final int isMulti = 0x64;
  public static final int isShowAddIcon = 0x65;
  public static final int isShowClear = 0x66;
  public static final int isShowCloseBtn = 0x67;
  public static final int isShowNext = 0x68;
  public static final int isShowPasswordClear = 0x69;
  public static final int isShowPasswordLayout = 0x6a;
  public static final int isShowTitleDownArrowIcon = 0x6b;
  public static final int isShowVerifyCodeClear = 0x6c;
  public static final int isSortStatusDefault = 0x6d;
  public static final int isVisitor = 0x6e;
  public static final int labelInfo = 0x6f;
  public static final int lineColorDrawable = 0x70;
  public static final int lineVerifyCodeColorDrawable = 0x71;
  public static final int locationAjustPresenter = 0x72;
  public static final int loginPresenter = 0x73;
  public static final int loginType = 0x74;
  public static final int loginTypeTxt = 0x75;
  public static final int loginUIModel = 0x76;
  public static final int lookoverPresenter = 0x77;
  public static final int mainUIModel = 0x78;
  public static final int matchFlag = 0x79;
  public static final int maxPhoneLength = 0x7a;
  public static final int menuInfo = 0x7b;
  public static final int messageFirstListPresenter = 0x7c;
  public static final int messageFirstListUIModel = 0x7d;
  public static final int messagePresenter = 0x7e;
  public static final int messageTabPresenter = 0x7f;
  /**
   * 0x80 is decimal 128. The fields are int, so the numbering goes on past the signed byte range
   * with no change of type.
   */
  public static final int messageTabUIModel = 0x80;
  public static final int messageUIModel = 0x81;
  public static final int msgInfo = 0x82;
  public static final int nextBackgroundDrawable = 0x83;
  public static final int packageBtnBg = 0x84;
  public static final int packageBtnTxt = 0x85;
  public static final int packageBtnTxtColorResId = 0x86;
  public static final int packageInfo = 0x87;
  public static final int pageDetailEditPresenter = 0x88;
  public static final int pageDetailEditUIModel = 0x89;
  public static final int pageDetailInfo = 0x8a;
  public static final int pageDetailPresenter = 0x8b;
  public static final int pageDetailUIModel = 0x8c;
  public static final int pageEmptyShow = 0x8d;
  public static final int pageEmptyTitleTxt = 0x8e;
  public static final int pageTitle = 0x8f;
  public static final int password = 0x90;
  public static final int passwordLineColorDrawable = 0x91;
  public static final int passwordRtBackgroundDrawable = 0x92;
  public static final int personalPresenter = 0x93;
  public static final int personalUIModel = 0x94;
  public static final int phone = 0x95;
  public static final int phoneStatusTxt = 0x96;
  public static final int policyChecked = 0x97;
  public static final int policyContent = 0x98;
  public static final int privateSeaTransformPresenter = 0x99;
  public static final int privateSeaTransformUIModel = 0x9a;
  public static final int productListPresenter = 0x9b;
  public static final int publicSeaPresenter = 0x9c;
  public static final int rcdInfo = 0x9d;
  public static final int rightTxt = 0x9e;
  public static final int rightTxtAlpha = 0x9f;
  public static final int rightTxtColorResId = 0xa0;
  public static final int searchHitTxt = 0xa1;
  public static final int searchPresenter = 0xa2;
  public static final int searchTxt = 0xa3;
  public static final int selectPresenter = 0xa4;
  public static final int selectSearchPresenter = 0xa5;
  public static final int selectUIModel = 0xa6;
  public static final int selectWayJoinPresenter = 0xa7;
  public static final int selectWayJoinUIModel = 0xa8;
  public static final int settingPresenter = 0xa9;
  public static final int settingUIModel = 0xaa;
  public static final int share = 0xab;
  public static final int showBackBtn = 0xac;
  public static final int showBottomLine = 0xad;
  public static final int showEmpty = 0xae;
  public static final int showFeedbackEntry = 0xaf;
  public static final int showLine = 0xb0;
  public static final int showMoreTip = 0xb1;
  public static final int showPackageInfo = 0xb2;
  public static final int showPackagePersonal = 0xb3;
  public static final int showPageEmpty = 0xb4;
  public static final int showRightBtn = 0xb5;
  public static final int showSearch = 0xb6;
  public static final int showSecondaryTitle = 0xb7;
  public static final int showSettingRedTip = 0xb8;
  public static final int showSmsContent = 0xb9;
  public static final int showTab = 0xba;
  public static final int showTabLine = 0xbb;
  public static final int showTip = 0xbc;
  public static final int showTipMsg = 0xbd;
  /**
   * showTitleLabel (0xbe) comes before showncomingAccept (0xbf) even though 'n' would come first
   * in a dictionary, because the order compares character codes and uppercase 'T' (0x54) is below
   * lowercase 'n' (0x6E).
   */
  public static final int showTitleLabel = 0xbe;
  public static final int showncomingAccept = 0xbf;
  public static final int sipCall = 0xc0;
  public static final int smsPresenter = 0xc1;
  public static final int smsUIModel = 0xc2;
  public static final int speakerBtnBg = 0xc3;
  public static final int stageName = 0xc4;
  public static final int state = 0xc5;
  public static final int tabInfoList = 0xc6;
  public static final int tagPagePresenter = 0xc7;
  public static final int tagPageUIModel = 0xc8;
  public static final int targetTxt = 0xc9;
  public static final int templateInfo = 0xca;
  public static final int titleImgClick = 0xcb;
  public static final int titleTxt = 0xcc;
  public static final int updateNum = 0xcd;
  public static final int updateNumTip = 0xce;
  public static final int userInfo = 0xcf;
  public static final int veriCodeTipTxt = 0xd0;
  public static final int veriCodeTipTxtColor = 0xd1;
  public static final int verificationCodePresenter = 0xd2;
  public static final int verificationCodeUIModel = 0xd3;
  public static final int verifyCode = 0xd4;
  public static final int verifyCodeBtnColor = 0xd5;
  public static final int verifyCodeBtnText = 0xd6;
  public static final int visitCheckInPresenter = 0xd7;
  /**
   * The two-letter name vm takes 0xd8 between visitCheckInPresenter and voicePlayerUIModel because
   * 'i' < 'm' < 'o' at the second character.
   */
  public static final int vm = 0xd8;
  public static final int voicePlayerUIModel = 0xd9;
  /**
   * zoneInfo has the highest value, 0xda (decimal 218), so the table holds 219 ids from 0 to 218.
   * To keep the sorted numbering, a new name would take its sorted position and every value after
   * it would rise by one, so callers should use the names and not the numbers.
   */
  public static final int zoneInfo = 0xda;
}
