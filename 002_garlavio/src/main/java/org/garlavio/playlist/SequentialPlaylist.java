/*
 * Plays the loaded tracks from a start position to the end of the tracks vector, using the
 * inherited index. The constructor moves index to the first track whose number equals idOrder.
 * nextTrack hands out clones and advances index, isDone reports when index reaches the size, and
 * getStatus shows how many tracks remain.
 */
package org.garlavio.playlist;

import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.quiz.Item;
import unnamed.StringDecoder;

/*
 * A playlist that goes through the tracks in order.
 */


public class SequentialPlaylist extends Playlist {

    public boolean isDone() {
        if (index >= tracks.size() ) {
            return true ;
            
        } 
        return false ;
    }

    public Item nextTrack() {
        // After the end, play restarts at position 0 rather than at the original start.
        if (index >= tracks.size()) {
            index = 0 ;
        }
        Item item = cloneTrack ((Item) tracks.elementAt (index)) ;
        ++ index ;

        System.out.println (
                StringDecoder.unscramble ("") + item.getNumber()) ;
        return item ;
    }

    public String getStatus()
    {
        // Remaining tracks: with 12 tracks and index 5, this reports 7.
        return  
                StringDecoder.unscramble ("")
                + (tracks.size() - index)
                + StringDecoder.unscramble ("");
    }

    public SequentialPlaylist (
                                    String major, 
                                    Vector tracks,
                                    int idOrder)
    {
        // Loads only the major collection, filtered by the tracks argument.
        super (major, tracks, (Vector)null) ;
        index = 0 ;
        int n = super.tracks.size() ;
        // If no track carries idOrder, play starts at position 0.
        for (int i = 0; i < n; ++ i) {
            Item item = (Item)super.tracks.elementAt(i) ;
            if (item.getNumber() == idOrder) {
                index = i ;
                break ;
            }
        }
    }

    public static void main (
                            String[] args
                            )  {
        Settings.typeName = "" ;

        Vector dirs = new Vector (3) ;
        dirs.addElement (StringDecoder.unscramble ("")) ;
        dirs.addElement (StringDecoder.unscramble ("")) ;

        TutorSettings.debugMode = false ;
        SequentialPlaylist it = 
                new SequentialPlaylist (Settings.typeName, dirs, 0) ;
        Item item ;
        int counter = 0 ;
        while (!it.isDone()) {
            item = it.nextTrack() ;
            System.out.println (item.getNumber()) ;
            ++ counter ;
        }
         
        System.out.println (
					StringDecoder.unscramble ("") 
					+ counter + StringDecoder.unscramble (""));
    }
}
