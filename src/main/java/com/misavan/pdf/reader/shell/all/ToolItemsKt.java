/*
 * Holds four fixed ToolItems groups, one each for ToolsType READ, EDIT, ANNOTATION and FILL_SIGN.
 * They are built once, when the class is initialised, and handed out by the static getters.
 */
package com.misavan.pdf.reader.shell.all;

import kotlin.collections.CollectionsKt;

public final class ToolItemsKt {
  /**
   * Each ToolItems takes its ToolsType, an int and a mutable list from CollectionsKt.arrayListOf.
   * Every Tool takes its own int, the group's type again, and two more ints. Here the group's int
   * is also the first Tool's second int.
   */
  private final static ToolItems defaultReadTools = new ToolItems(
      ToolsType.READ, 2132018100, CollectionsKt.arrayListOf(
      new Tool(39, ToolsType.READ, 2132018100, 2131231604),
      new Tool(40, ToolsType.READ, 2132018139, 2131231605),
      new Tool(41, ToolsType.READ, 2132018096, 2131231535)));

  private final static ToolItems defaultEditTools = new ToolItems(
      ToolsType.EDIT, 2132017968, CollectionsKt.arrayListOf(
      new Tool(1029, ToolsType.EDIT, 2132017929, 2131231071),
      new Tool(1286, ToolsType.EDIT, 2132017928, 2131231070),
      new Tool(277, ToolsType.EDIT, 2132017840, 2131230862),
      new Tool(1556, ToolsType.EDIT, 2132017841, 2131231359)));

  private final static ToolItems defaultAnnotationTools = new ToolItems(
      ToolsType.ANNOTATION, 2132017967, CollectionsKt.arrayListOf(
      new Tool(769, ToolsType.ANNOTATION, 2132017270, 2131231370),
      new Tool(770, ToolsType.ANNOTATION, 2132017269, 2131231425),
      new Tool(293, ToolsType.ANNOTATION, 2132017271, 2131231394),
      new Tool(771, ToolsType.ANNOTATION, 2132017268, 2131231040),
      new Tool(776, ToolsType.ANNOTATION, 2132017272, 2131231475),
      new Tool(777, ToolsType.ANNOTATION, 2132017267, 2131231473)));

  /**
   * Tool 550 uses the same two trailing ints as tool 770 in the annotation group.
   */
  private final static ToolItems defaultFillSignTools = new ToolItems(
      ToolsType.FILL_SIGN, 2132017969, CollectionsKt.arrayListOf(
      new Tool(550, ToolsType.FILL_SIGN, 2132017269, 2131231425),
      new Tool(263, ToolsType.FILL_SIGN, 2132017567, 2131231430),
      new Tool(292, ToolsType.FILL_SIGN, 2132017565, 2131231428),
      new Tool(523, ToolsType.FILL_SIGN, 2132017563, 2131231079),
      new Tool(524, ToolsType.FILL_SIGN, 2132017562, 2131231082),
      new Tool(526, ToolsType.FILL_SIGN, 2132017564, 2131231084),
      new Tool(525, ToolsType.FILL_SIGN, 2132017561, 2131231081)));

  /**
   * Each getter returns the same static instance on every call, so callers share one object rather
   * than getting a copy.
   */
  public final static ToolItems getDefaultAnnotationTools() {
    return defaultAnnotationTools;
  }

  public final static ToolItems getDefaultEditTools() {
    return defaultEditTools;
  }

  public final static ToolItems getDefaultFillSignTools() {
    return defaultFillSignTools;
  }

  public final static ToolItems getDefaultReadTools() {
    return defaultReadTools;
  }
}
