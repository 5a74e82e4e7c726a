/*
 * Lists the app's top-level screen destinations, each with a rawValue string. Several raw values
 * differ from the constant names, for example SUBJECT has "Course" and TOPIC has "Unit", so
 * rawValue and name() are not interchangeable.
 */
package org.alrilix.android.ui;

/**
 * An Enum of the top level screen destinations this app can navigate to.
 */
public enum MainActivityScreen {
  HOME("Home"),
  SUBJECT("Course"),
  TOPIC("Unit"),
  DOMAIN("Domain"),
  ARTICLE("Article"),
  EXERCISE("Exercise"),
  VIDEO("Video"),
  TOPIC_QUIZ("TopicQuiz"),
  TOPIC_UNIT_TEST("UnitTest"),
  COURSE_CHALLENGE("CourseChallenge"),
  MASTERY_CHALLENGE("MasteryChallenge"),
  SEARCH("Search"),
  BOOKMARKS("Bookmarks"),
  WELCOME("Welcome"),
  LOGIN("Login"),
  SIGN_UP("SignUp"),
  SETTINGS("Settings"),
  ADD_COACHES("AddCoaches"),
  MANAGE_COACHES("ManageCoaches"),
  LANGUAGE("Language"),
  DEBUG("Debug"),
  DOWNLOAD_SETTINGS("DownloadSettings"),
  COURSES_PICKER("CoursesPicker"),
  COURSES_PICKER_SELECT_COURSES("CoursesPickerSelectCourses"),
  ASSIGNMENTS("Assignments"),
  MY_CLASSES("MyClasses"),
  CLASS_DETAILS("ClassDetails"),
  FIXTURE_DEMOS("FixtureDemos"),
  WONDERBLOCKS("Wonderblocks"),
  WONDERBLOCKS_CELLS("WonderblocksCells"),
  HOME_DEMO("HomeDemo"),
  STORYBOOK("Storybook");

  /**
   * The string form of the destination, set once per constant in the constructor.
   */
  public final String rawValue;

  private MainActivityScreen(String rawValue) {
    this.rawValue = rawValue;
  }
}
