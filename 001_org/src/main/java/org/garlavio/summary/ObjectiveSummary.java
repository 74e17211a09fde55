package org.garlavio.summary;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Vector;

import unnamed.StringDecoder;

/**
 * Extracts learning objectives section of a grading summary.
 * Includes code for reading and writing plain text lines files.<br><br>
 * The learning objective section occurs within the overall summary.
 */
public class ObjectiveSummary {

    private static final String START_MARKER = "Comparing by learning objectives computed by the TUTOR";
	private static final String END_MARKER = "--- End abbreviated summary of the learning objectives for";

	/**
     * Command line main method.
     * Arguments are either the input and output file names, or the input
     * directory, input file name, output directory and output file name.
     * @param args command line arguments
     */
	public static void main(String[] args) {
		String d1 = "";
		String fileIn = "";
		String d2 = "";
		String fileOut = "";
		Vector data = null;

		switch (Array.getLength(args)) {
			case 4:
				if (1==1) {
					d1 = args[0];
					fileIn = args[1];
					d2 = args[2];
					fileOut = args[3];
				}
				break;
			case 2:
				fileIn = args[0];
				fileOut = args[1];
				break;
			default:
				System.out.println(StringDecoder.xorDecode(""));
				return;
		}
		data = readLines(d1, fileIn, "");
		int size = data.size();

        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(size).toString());
        Vector summary = new Vector(100,5);
        boolean includeThis = false;
        int i = 0;
        String line = "";

        for (i = 0; i < size; i++) {
           line = (String)(data.elementAt(i));
            if (line.startsWith(START_MARKER)) {
               includeThis = true;
            } else if (line.startsWith(END_MARKER)) {
               includeThis = false;
            }
            if (includeThis) {
               summary.addElement(line);
            }
 		}

        writeLines(d2, fileOut, summary);
    }

    /**
	* Read a file of lines of text
	*
	* @param dir the directory for reading the file
	* @param fileIn name of file to read
	* @param unwantedHeader  drop lines starting with this
	* @return vector of lines of text
	*/
	public static Vector readLines(String dir, String fileIn, String unwantedHeader) {
		Vector data = new Vector(2);

		FileInputStream fis = null;
		try {
			if (dir.equals ("")) {
		    	fis = new java.io.FileInputStream(fileIn);
			} else {
		    	fis = new java.io.FileInputStream(
            		new StringBuffer("").append(dir).append("").append(fileIn).toString());
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = "";
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				}
				if (unwantedHeader!=null && !unwantedHeader.equals ("")) {
					if (line.startsWith(unwantedHeader)) {
			    		continue;
					}
				}
				data.addElement(line);
			}
	    }
		catch (FileNotFoundException fofX) {
		    System.out.println(new StringBuffer(String.valueOf(fileIn)).append(
		    	StringDecoder.xorDecode("")).append(dir).toString());
		}
	    catch (IOException iox) {
		    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(fileIn).toString());
		}
	    return data;
	}

    /**
	* Write a file of lines of text
	*
	* @param dir the directory for the file
	* @param fileOut name of file to write
	* @param data vector of lines of text
	*/
	public static void writeLines(String dir, String fileOut, Vector data) {
		String path = fileOut;
		try {
			if (!dir.equals("")) {
				path = new StringBuffer(dir).append("").append(path).toString();
			}
			FileWriter file = new FileWriter(path);
			PrintWriter pw = new PrintWriter(file);
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(path).toString());

			int size = data.size();
			int i = 0;
			String line = "";
	 		for (i = 0; i < size; i++) {
	 			line=(String)(data.elementAt(i));
				pw.println(line);
			}
			pw.close();
			System.out.println(StringDecoder.xorDecode(""));
	    }
	    catch (IOException iox) {
		    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(iox).toString());
		}
	}
}
