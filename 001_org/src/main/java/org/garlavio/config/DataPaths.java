package org.garlavio.config;

/**
 * An interface defining the various paths used by the program.
 *
 */
public interface DataPaths {

    //path to the messages folder
    public static final String messagesPath = "data/messages";
    //relative path to the help folder
    public static final String helpPath = "data/help/";
    //relative path to the topics folder
    public static final String topicsPath = "data/topics";
    //name of the file that stores the knowledge model
    final String knowledgeModelFile = "KnowledgeModel.txt";
    //path to the images folder
    final String imagesPath = "data/system/images";
    //path to the knowledge model
    final String knowledgeModelPath = "data/system/model/knowledge";
    //path to the serialized data
    final String serializePath = "data/serialize";
    //path to the topic data
    final String topicsDataPath = "data/topics";
    //path to the rbes
    final String rbesPath = "data/system/tutor/rbes";
    //The empty prefix string
    final String emptyPrefix = "";

}
