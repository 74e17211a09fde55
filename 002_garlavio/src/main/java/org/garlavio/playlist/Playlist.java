/*
 * Base class for item playlists. The constructor lowercases the major name, records it as the
 * first collection name and loads its items through loadTracks and parseTracks. parseTracks cuts a
 * resource file into Item blocks and drops those that fail the filter list or the current
 * programming language. Subclasses supply nextTrack, isDone and getStatus over the shared tracks
 * and index fields. The static create turns a set specification into a concrete playlist by its
 * leading prefix, handing slash-separated specs to createPlaylist, which picks between
 * ExerciseSession and SkipExerciseSession.
 */
package org.garlavio.playlist;

import java.util.Vector;

import org.garlavio.concepttree.ConceptTree;
import org.garlavio.config.Constants;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.exam.ExamModel;
import org.garlavio.quiz.Item;
import org.garlavio.selection.ExerciseSession;
import org.garlavio.selection.SkipExerciseSession;
import unnamed.StringDecoder;

public abstract class Playlist {
    /**
     * Lowercased major name, also used to build resource file names.
     */
    protected String path ;
    /**
     * Stored as given. The base constructor filters with the vector passed as tracks instead.
     */
    protected Vector filters ;
    protected Vector tracks ;
    /**
     * Index 0 holds path. A collection's index here is the offset that LoopPlaylist adds to its
     * ids.
     */
    protected Vector names ; // names of exercise collections
    public static final String PREFIX_LIST = "" ;
    public static final String PREFIX_FILE = "" ;
	public static final String PREFIX_PLAIN = "" ;
    public static final String PREFIX_DIR = "" ;
    /**
     * Position in tracks of the current or next track. Each subclass decides which.
     */
    protected int index ;
    
    public Item cloneTrack (Item track)
    {
        return (Item)track.clone() ;
    }

    abstract public Item nextTrack() ;
    
    abstract public boolean isDone() ;
    
    abstract public String getStatus() ;
    
    /**
     * Builds the file name from the collection name with a separator and PREFIX_DIR appended, then
     * reads it under the PREFIX_DIR resource prefix.
     */
    public Vector loadTracks (String majorName, Vector filters)
    {
        String playlistFileName 
            = majorName + StringDecoder.unscramble("") + PREFIX_DIR ;
        Vector vect = parseTracks (PREFIX_DIR, playlistFileName, filters) ;
        return vect ;
    }
    
    /**
     * Reads two slash-delimited segments after the first slash: the kind of check and a name to
     * check against. A missing slash, an empty segment, an unknown kind or an empty target each
     * falls back to SkipExerciseSession.
     */
    private static Playlist createPlaylist(
                                                String major, 
                                                String sfx, 
                                                Vector tracks,
                                                Vector filters
                                          ) {
        int pos1 = sfx.indexOf ('/') ;
        if (-1 == pos1) {
            return new SkipExerciseSession (major, tracks) ;
        }
        int pos2 = sfx.indexOf ('/', pos1+1) ;
        if (-1 == pos2) {
            return new SkipExerciseSession (major, tracks) ;
        }

        String swhat = sfx.substring (pos1+1, pos2).toLowerCase() ;
        if (swhat.equals ("")) {
            return new SkipExerciseSession (major, tracks) ;
        }

        pos1 = pos2 ;
        pos2 = sfx.indexOf ('/', pos1+1) ;
        if (-1 == pos2) {
            return new SkipExerciseSession (major, tracks) ;
        }

        String sname = sfx.substring (pos1+1, pos2).toLowerCase() ;
        if (sname.equals ("")) {
            return new SkipExerciseSession (major, tracks) ;
        }

        boolean isSkip = false ;
        // A recognised suffix inverts the decision below: a match then yields SkipExerciseSession
        // and a mismatch yields ExerciseSession.
        if (sfx.endsWith (StringDecoder.unscramble (""))) {
            isSkip = true ;
        }

        String target = "" ;
        if (swhat.equals (StringDecoder.unscramble (""))) {
            target = Settings.versionName ;
        }
        else if (swhat.equals (StringDecoder.unscramble (""))) {
            target = Settings.studentName ;
        }
        else {
            return new SkipExerciseSession (major, tracks) ;
        }

        // Ensures target is non-empty before charAt(0) is used below.
        if (target.equals ("")) {
            return new SkipExerciseSession (major, tracks) ;
        }
        target = target.toLowerCase() ;
        if (swhat.equals (StringDecoder.unscramble (""))) {
            // Compares only first characters. A target starting with 'b' against a name starting
            // with 'c' counts as a match, while 'd' against 'c' does not.
            if (target.charAt(0) <= sname.charAt(0)) {
                if (isSkip) {
                    return new SkipExerciseSession (major, tracks) ;
                }
                else {
                    return new ExerciseSession (major, tracks, filters) ;
                }
            }
            else {
                if (isSkip) {
                    return new ExerciseSession (major, tracks, filters) ;
                }
                else {
                    return new SkipExerciseSession (major, tracks) ;
                }
            }
        }
        else if (swhat.equals (StringDecoder.unscramble (""))) {
            // In this branch, a match means the name occurs anywhere in the lowercased target.
            if (-1 != target.indexOf (sname)) {
                if (isSkip) {
                    return new SkipExerciseSession (major, tracks) ;
                }
                else {
                    return new ExerciseSession (major, tracks, filters) ;
                }
            }
            else {
                if (isSkip) {
                    return new ExerciseSession (major, tracks, filters) ;
                }
                else {
                    return new SkipExerciseSession (major, tracks) ;
                }
            }
        }
        else {
            return new SkipExerciseSession (major, tracks) ;
        }

    }
    
    public Playlist (String major, Vector tracks, Vector filters)
    {
        // The lowercased major becomes entry 0 of names and prefixes every file loaded here.
        path = major.toLowerCase() ;
        names = new Vector (4, 2) ;
        names.addElement (path) ;

        this.filters = filters ;
        // The tracks argument becomes the filter list of loadTracks. A non-empty vector keeps only
        // items that share a name with it, and null or empty keeps all.
        this.tracks = loadTracks (path, tracks) ;
    }

    public static Vector parseTracks (
                                            String pathPrefix, 
                                            String filePath, 
                                            Vector filters)
    {
        Vector allTracks = new Vector (10, 2) ;
        Vector vect = ConsoleUtils.readResourceLines (pathPrefix, filePath, "") ;
        int n = vect.size() ;
        int i ;
        
        if (TutorSettings.debugMode) {
            for (i = 0; i < n; ++ i) {
                System.out.println ((String)vect.elementAt (i)) ;
            }
        }

        boolean hasActiveFilters = false;
        if ((filters != null) && filters.size() > 0) {
            hasActiveFilters = true;
        }

        boolean state = false ; // becomes true at the first item header
        
        for (i = 0; i < n; ++ i) {
            String s = (String)vect.elementAt (i) ;
            if (!state) {
                if (!s.startsWith (PREFIX_PLAIN)) {
                    continue ;  // continue to scan
                }
                state = true ;
            }
            
            // Collects the header line and every following line up to the next header into one
            // item block.
            Vector pVect = new Vector (10, 2) ;
            pVect.addElement (vect.elementAt(i)) ;
            for (++i; i < n; ++ i) {
                String line = (String)vect.elementAt(i);
                if ( line.startsWith (PREFIX_PLAIN)) {
                    break ;
                }
                pVect.addElement (vect.elementAt(i)) ;
            }
            -- i ; // the next item starts at the line that ended this one

            Item item = new Item (pVect) ;

            // filter output by items
            if (hasActiveFilters 
                        && !ConsoleUtils.hasCommonElement (
                                Item.expandList (item.getName()), 
                                filters)
                   ) {
                // Items rejected by the filter list are reported with their number and not kept.
                System.out.println(
                    StringDecoder.unscramble (
                        "") 
                    + item.getNumber()
					+ StringDecoder.unscramble (
						""));
                continue ;
            }
            
            // check language specification
            if (!item.isAllowed 
                    (Constants.languages[TutorSettings.defaultProgrammingLanguage])) {
                continue ;
            }
            
            // Only items that pass both the filter and the language check are kept, in file order.
            allTracks.addElement (item) ;
            if (TutorSettings.debugMode) {
                System.out.println (StringDecoder.unscramble("") + item.getNumber()) ;
                item.print() ;
            }
        }
        // The kept count is printed on every call, not only in debug mode.
        System.out.println (StringDecoder.unscramble("") + allTracks.size()) ;
        return allTracks ;
    }

    /**
     * Calls addUnits(repeat) on every item of the vector. A repeat of zero or less leaves the
     * items untouched. LoopPlaylist passes a collection's names index here.
     */
    protected void setRepeatCount (
                            Vector pVect,
                            int repeat)
    {
        if (repeat <= 0) {
            return ;
        }
        int n = pVect.size() ;
         
        for (int i = 0; i < n; ++ i) {
            Item item = (Item)pVect.elementAt (i) ;
            item.addUnits (repeat) ;
        }
    }
    
    public static Playlist create (
                                        String major, 
                                        String setSpec, 
                                        ConceptTree conceptTree,
                                        ExamModel examModel
                                  ) {
        // The exam model's base items become the filter list, and its items become the tracks
        // argument for the chosen playlist.
        Vector filters = examModel.getBaseItems() ;
        Vector tracks = examModel.getItems() ;

        // Prefixes are tested in order and the first match wins.
        String sfx = setSpec.toLowerCase().trim() ;
        if (sfx.startsWith (StringDecoder.unscramble (""))) {
            return createPlaylist (major, sfx, tracks, filters) ;
        }
        else if (sfx.startsWith (StringDecoder.unscramble (""))) {
            return new SkipExerciseSession (major, tracks) ;
        }
        else if (sfx.startsWith (StringDecoder.unscramble (""))) {
            // The start id defaults to 0. When the separator is present, the text after its last
            // occurrence must parse as an int, or NumberFormatException propagates out of create.
            // A tail of 42 starts play at the track numbered 42.
            int idOrder = 0 ;
            if (-1 != sfx.lastIndexOf ("")) {
                String soffset = sfx.substring (1 + sfx.lastIndexOf (""));
                idOrder = Integer.parseInt (soffset) ;
            }
            return new SequentialPlaylist (major, tracks, idOrder) ;
        }
        else if (sfx.startsWith (StringDecoder.unscramble (""))) {
            return new ExerciseSession (major, tracks, filters) ;
        }
        else if (sfx.startsWith (StringDecoder.unscramble (""))) {
            // The loop name is the text after the last separator.
            String name = sfx.substring (1 + sfx.lastIndexOf ("")) ;
            if (sfx.endsWith (StringDecoder.unscramble (""))) {
                // With this suffix the loop gets a null tracks argument, so the major collection
                // is loaded unfiltered.
                tracks = null ;
            }
            return new LoopPlaylist (major, tracks, name) ;
        }
        else if (sfx.startsWith (StringDecoder.unscramble (""))) {
            return new org.garlavio.tutor.playlist.filter.FilteredPlaylist (
                    major, 
                    sfx.substring (1 + sfx.lastIndexOf ("")),
                    tracks,
                    filters,
                    conceptTree) ;
        }
        else {
            // Unrecognised specs fall back to sequential play from id 0.
            return new SequentialPlaylist (major, tracks, 0) ;
        }

    }
    
    /**
     * Returns the case-insensitive position of a collection name in names, or -1. The major itself
     * is found at 0.
     */
    public int indexOf2 (String name) {
        int n = names.size() ;
        for (int i = 0; i < n; ++ i) {
            String item = (String)names.elementAt(i) ;
            if (item.equalsIgnoreCase (name)) {
                return i ;
            }
        }
        return -1 ;
    }
    
    public static void main (String[] args)
    {
    }
}
