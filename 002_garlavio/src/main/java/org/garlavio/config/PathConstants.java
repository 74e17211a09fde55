/*
 * Relative file and directory paths kept as implicitly public static final String constants.
 * topicsDirectory and topicsPath hold the same value, and only helpPath ends with a separator.
 */
package org.garlavio.config;

public interface PathConstants 
{
    final String knowledgeModelFile = "KnowledgeModel.txt";

    final String topicsDirectory = "data/topics";

    final String tutorRulesPath = "data/system/tutor/rbes";

    final String knowledgeModelPath = "data/system/model/knowledge";

    final String imagesPath = "data/system/images";

    final String emptyPath = "";

    final String serializePath = "data/serialize";

    final String helpPath = "data/help/";

    final String messagesPath = "data/messages";

    final String topicsPath = "data/topics";
       
}
