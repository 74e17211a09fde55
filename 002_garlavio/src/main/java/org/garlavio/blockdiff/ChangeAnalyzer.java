/*
 * Finds changes between code blocks by pairing BlockSplitter output with an Evaluator.
 * buildChanges splits a Grouping's labels into Sections and passes them to processBlocks with
 * group type -1. processBlocks asks the reference Grouping for the if/else lines matching each
 * Section, skips it when Evaluator.checkEmpty returns true, and recurses into child blocks one
 * level deeper. collectChanges runs three line comparisons through compareLines, then lets the
 * Evaluator add start and end results. Sections that end up with any results get them through
 * setResults and are appended to the shared change list.
 */
package org.garlavio.blockdiff;

import java.util.Vector;

import org.garlavio.morph.PhraseUtils;

import unnamed.StringDecoder;

/**
 * ChangeAnalyzer builds code blocks and collects changes.
 */
public class ChangeAnalyzer {
  private BlockSplitter splitter;
  private Vector blockList;
  private Evaluator matcher;

  private void compareLines(Vector elseLines,
                            Vector ifLines,
                            Vector changeList,
                            int keywordType,
                            String lineLabel,
                            int blockIndex) {
    // Lines are paired by position up to the shorter list. For example, 3 else entries and 5 if
    // entries compare indexes 0 to 2 only, and the two extra if entries are never passed on.
    for (int lineIndex = 0; lineIndex < elseLines.size() && lineIndex < ifLines.size();
         lineIndex++) {
      // Both sizes are sent without their empty entries, as counted by PhraseUtils.countEmpty.
      // Each element must itself be a Vector.
      matcher.storeResult(keywordType, (Vector)ifLines.elementAt(lineIndex),
                          (Vector)elseLines.elementAt(lineIndex), lineLabel, lineIndex,
                          elseLines.size() - PhraseUtils.countEmpty(elseLines),
                          ifLines.size() - PhraseUtils.countEmpty(ifLines));
      matcher.applyIndexes( (Vector)elseLines.elementAt(lineIndex),
                         (Vector)ifLines.elementAt(lineIndex), changeList, blockIndex);
    }
  }

  public ChangeAnalyzer(String fileRoot, Vector contentStorage) {
    matcher = new Evaluator(fileRoot, contentStorage);
    splitter = new BlockSplitter();
  }

  /**
   * Returns the list of detected changes for this block.
   */
  public Vector collectChanges(Grouping reference, Grouping content, int blockIndex) {
    Vector results = new Vector();
    Vector elseLines;
    Vector ifLines;

    // Compare the lines
    elseLines = new Vector();
    ifLines = new Vector();
    content.appendTo(elseLines, ifLines);
    compareLines(elseLines, ifLines, results, content.getLevel(),
                 "", blockIndex);
    elseLines = new Vector();
    ifLines = new Vector();
    content.flattenRows(elseLines, ifLines);
    compareLines(elseLines, ifLines, results, content.getLevel(), StringDecoder.unscramble(""),
                 blockIndex);
    elseLines = new Vector();
    ifLines = new Vector();
    // This third pass is the only one that uses reference.
    content.mergeAndPrune(reference, elseLines, ifLines);
    compareLines(elseLines, ifLines, results, content.getLevel(), StringDecoder.unscramble(""),
                 blockIndex);
    // These run after all three passes, on the combined results.
    matcher.collectStart(results);
    matcher.collectEnd(results);

    return results;
  }

  /**
   * Builds a vector of changes for this block.
   */
  public Vector buildChanges(Grouping content) {
    Vector tempSet;

    tempSet = splitter.splitBlocks(content.getLabels());
    Vector results = new Vector();

    // The starting type -1 makes the top-level Sections take the groupType < 0 branches in
    // processBlocks.
    processBlocks(tempSet, content, results, -(1));

    return results;
  }

  public static void main(String [] args){
  }
  public void printBlocks(Vector input){
    System.out.println(StringDecoder.unscramble(""));
    // Sections are numbered from 1 in the printed headers.
    for(int g=0; g<input.size(); g++){
      System.out.println(new StringBuffer(StringDecoder.unscramble(""))
                           .append(g+1)
                           .append(StringDecoder.unscramble(""))
                           .toString());
        ((Section)input.elementAt(g)).printEntries();
    }
    System.out.println();
}

  /**
   * Recursively processes the vector of code blocks.
   */
  public void processBlocks(Vector blockList, Grouping refData, Vector changeList,
                            int groupType) {
    for (int i = 0; i < blockList.size(); i++) {
      Vector partialResults = new Vector();
      Vector ifElseIfBuildup = new Vector();
      Vector elseBuildup = new Vector();

      // For each block, match and process.
      refData.collectMatching( (Section)blockList.elementAt(i), elseBuildup, ifElseIfBuildup);
      // A Section with no matching lines in either vector is skipped and never reaches changeList.
      if (!elseBuildup.isEmpty() || !ifElseIfBuildup.isEmpty()) {
        // When checkEmpty returns true, the Section gets no further comparison. Anything it placed
        // in partialResults is still recorded below.
        if (!matcher.checkEmpty(elseBuildup, ifElseIfBuildup, partialResults)) {
          Vector childBlocks = splitter.splitBlocks( ( (Section)blockList.elementAt(i)).getEntries());

          Grouping partialWrapper = new Grouping(refData.getLevel(), refData.getLabels(),
                                                 elseBuildup, ifElseIfBuildup);

          // if there are child blocks, process them one level deeper.
          if (childBlocks != null && !childBlocks.isEmpty()) {

            // Children are compared against the same refData, not against partialWrapper. They are
            // appended to changeList before their parent, because the parent is added only after
            // this call returns.
            processBlocks(childBlocks, refData, changeList, groupType + 1);
            // A parent with child blocks gets its own collectChanges pass only when it is an
            // elseIfType group. Other parents keep only what checkEmpty added.
            if ( ( (Section)blockList.elementAt(i)).getIndex() == BlockSplitter.elseIfType) {
              Grouping partialWrapperOfParent = new Grouping(refData.getLevel(), refData.getLabels(),
                                                             elseBuildup, ifElseIfBuildup);

              // At nested levels (groupType 0 or more), the comparison uses refData as the
              // reference. At the top level, it uses wrappers built from the matched lines.
              if (groupType >= 0) {
                partialResults.addAll(collectChanges(refData, partialWrapperOfParent,
                                                     ( (Section)blockList.elementAt(i)).getIndex()));
              }
              else {
                partialResults.addAll(collectChanges(partialWrapperOfParent, partialWrapper,
                                                     ( (Section)blockList.elementAt(i)).getIndex()));
              }
            }
          }
          else {
            if (groupType >= 0) {
              partialResults.addAll(collectChanges(refData, partialWrapper,
                                                   ( (Section)blockList.elementAt(i)).getIndex()));
            }
            else {
              partialResults.addAll(collectChanges(partialWrapper, partialWrapper,
                                                   ( (Section)blockList.elementAt(i)).getIndex()));
            }
          }
        }
        if (partialResults.size() > 0) {
          ( (Section)blockList.elementAt(i)).setResults(partialResults);
          changeList.addElement(blockList.elementAt(i));
        }
      }
    }
  }
}
