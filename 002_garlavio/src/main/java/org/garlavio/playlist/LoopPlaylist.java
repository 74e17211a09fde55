/*
 * Plays a file-defined sequence of quiz items over and over. The constructor reads one resource
 * line per step and resolves each line to a position in the inherited tracks vector, storing it in
 * order. It loads extra named collections the first time a line mentions them. nextTrack walks
 * order with position, wraps back to the start and copies the chosen slot into the base class
 * index. isDone and getStatus read the same position and count, and pause/resume only control
 * whether isDone can report completion.
 */
package org.garlavio.playlist;

import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.quiz.Item;
import unnamed.StringDecoder;

public class LoopPlaylist extends Playlist {

    /**
     * Next slot of order to play. It reaches count after the last step, and nextTrack then resets
     * it to 0.
     */
    private int position ;
    private String label ;
    private boolean paused = false ;
    /**
     * Number of usable steps. It can be smaller than order.length because lines that fail to
     * resolve are dropped.
     */
    private int count ;
    /**
     * Track positions in play order. Only the first count entries are filled.
     */
    private int [] order ;
    
    /**
     * Searches the inherited tracks one by one for the item number and returns the vector position
     * of the first match, or -1.
     */
    private int indexOfId (int id)
    {
        int n = super.tracks.size() ;
        for (int i = 0; i < n; ++ i) {
            Item item = (Item)super.tracks.elementAt(i) ;
            if (item.getNumber() == id) {
                return i ;
            }
        }
        return -1 ;
    }

    public Item nextTrack() {
        // Wraps so that a call after the end starts the loop again: with count 4 and position 4,
        // the next track is order[0].
        if (position >= count) {
            position = 0 ;
        }
        // Keeps the base class index in step with the slot actually played.
        super.index = order [position] ;
        
        Item item = cloneTrack ((Item) super.tracks.elementAt (super.index)) ;
        // Advanced after reading, so position counts the steps already handed out.
        ++ position ;

        System.out.println (StringDecoder.unscramble ("") 
                            + label 
                            + StringDecoder.unscramble ("") 
                            + item.getNumber()) ;
        return item ;
    }

    public String getStatus()
    {
        // Remaining steps: with count 10 and position 3, this reports 7.
        String status = StringDecoder.unscramble ("") + (count - position) 
                        + StringDecoder.unscramble ("") ;
        if (paused) {
            status += StringDecoder.unscramble ("") + count 
                    + StringDecoder.unscramble ("") ;
        }
        return status ;
    }
    public void pause()
    {
        paused = true ;
    }
    public void resume()
    {
        paused = false ;
    }

    public boolean isDone() {
        boolean done = false ;
        // While paused the loop never reports completion, so a caller looping on isDone keeps
        // receiving tracks.
        if (paused) {
            done = false ; // never finish when pausing
        }
        else {
            done = (position >= count) ;
        }
        return done ;
    }
    
    /**
     * Returns a flat vector of alternating entries: a name String at each even index, followed by
     * a Vector of the items that carry that name.
     */
    public Vector groupByName() 
    {
        Vector group = new Vector (2, 2) ;
        // Walks in play order, so each group keeps the loop order. An item played twice is added
        // twice.
        for (int i = 0; i < count; ++ i) {
            int pos = order[i] ;
            Item item = (Item)super.tracks.elementAt (pos) ;
            // An item with several expanded names lands in several groups.
            Vector vName = Item.expandList (item.getName()) ;
            int m = vName.size() ;
            for (int j = 0; j < m; ++ j) {
                String name = (String)vName.elementAt (j) ;
                boolean found = false ;
                int n = group.size() ;
                for (int k = 0; k < n; k += 2) {
                    String listName = (String)group.elementAt (k) ;
                    // Names match case-insensitively, and the spelling seen first is kept as the
                    // key.
                    if (listName.equalsIgnoreCase (name)) {
                        Vector vItem = (Vector)group.elementAt (k+1) ;
                        vItem.addElement (item) ;
                        found = true ;
                        break ;
                    }
                }
                // A new name appends two elements, which keeps the even/odd pairing that main
                // relies on when it advances i twice per group.
                if (!found) {
                    group.addElement (name) ;
                    Vector vItem = new Vector (2, 1) ;
                    vItem.addElement (item) ;
                    group.addElement (vItem) ;
                }
            }
        }

        return group ;
    }

    public static void main (String[] args)
    {
        // The first argument serves as both the type name and the major collection, and the second
        // is the loop name.
        Settings.typeName = args[0] ;
        String listName = args[1] ;
        TutorSettings.debugMode = false ;
 
        Vector vDir = new Vector (3) ;
        vDir.addElement (StringDecoder.unscramble ("")) ;
        vDir.addElement (StringDecoder.unscramble ("")) ;
        // vDir is passed in the tracks position, and the base constructor hands it to loadTracks
        // as a filter list.
        LoopPlaylist it = new LoopPlaylist (args[0] , vDir, listName) ;
        
        Item item ;
        int counter = 0 ;
        while (!it.isDone()) {
            item = it.nextTrack() ;
            System.out.println (item.getNumber()) ;
            ++ counter ;
        }
        System.out.println (StringDecoder.unscramble ("") 
					+ counter + StringDecoder.unscramble (""));
        Vector vGroup = it.groupByName() ;
        int n = vGroup.size() ;
        for (int i = 0; i < n; ++ i) {
            String conceptName = (String)vGroup.elementAt(i);
            System.out.println (conceptName + "") ;
            ++ i ;
            Vector vItem = (Vector)vGroup.elementAt (i) ;
            int m = vItem.size() ;
            for (int j = 0; j < m; ++ j) {
                item = (Item)vItem.elementAt (j) ;
                System.out.println (item.getNumber()) ;
            }
        }
    }

    public LoopPlaylist (
                            String major,
                            Vector tracks,
                            String loopName)
    {
        super (major, tracks, (Vector)null) ;
        label = loopName.toLowerCase() + ""
            + "" ;
        // The loop file name is the lowercased major path joined to the lowercased loop label.
        String fileName = super.path
                        + StringDecoder.unscramble ("") 
                        + label ;
        Vector lines = ConsoleUtils.readResourceLines (
                            Playlist.PREFIX_DIR, 
                            fileName, 
                            "") ;

        // Provisional size. order keeps this length even after lines are dropped.
        count = lines.size() ;
        order = new int [count] ;

        for (int i = 0; i < lines.size(); ++ i) {
            String line = (String) lines.elementAt(i) ;
            int offset = 0 ;
            // A line may carry a collection name before a separator. Without one, the id refers to
            // the major collection at offset 0.
            int pos0 = line.indexOf ("") ;
            if (pos0 != -1) {
                String name = line.substring (0, pos0).trim() ;
                // The offset is the collection's index in names. An unknown name is appended, its
                // tracks are loaded, passed through setRepeatCount with that offset and appended
                // to tracks, so later lines reuse it without reloading.
                offset = indexOf2 (name) ;
                if (-1 == offset) {
                    super.names.addElement (name) ;
                    offset = super.names.size() - 1 ;
                    Vector subTracks = loadTracks (name.toLowerCase(), null) ;
                    setRepeatCount (subTracks, offset) ;
                    super.tracks.addAll (subTracks) ;
                }
                line = line.substring (pos0+1) ;
            }
            int id ;
            try {
                id = Integer.parseInt (line.trim()) ;
            }
            catch (NumberFormatException e) {
                System.out.println (StringDecoder.unscramble ("") + e.toString()) ;
                // Dropping the line and stepping i back keeps order dense, because the next line
                // is written to the slot this one would have used.
                lines.removeElementAt(i) ;
                -- i ;
                continue ;
            }
            // Each collection offset shifts the id by 5000 before lookup. For example, id 17 in
            // the collection at offset 2 is looked up as 10017.
            id += offset*5000  ;
            int pos = indexOfId (id) ;
            if (pos != -1) {
                order [i] = pos ;
            }
            else {
                // Ids that match no loaded track are dropped the same way.
                lines.removeElementAt(i) ;
                -- i ;
            }
        }

        count = lines.size();

        if (TutorSettings.debugMode) {
            System.out.println (StringDecoder.unscramble ("") + count 
                        + StringDecoder.unscramble ("")) ;
        }

        position = 0 ;
    }
    
}
