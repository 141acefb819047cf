package com.garrovo.utils.renamer.tutorial;

/**
 * OperationFragment only declares a field of this type; nothing shows a tutorial.
 */
public class TutorialDialog {
}
