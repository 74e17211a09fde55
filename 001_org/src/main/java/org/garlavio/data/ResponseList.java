package org.garlavio.data;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.app.model.AnswerView;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.ui.render.Candidate;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;
import org.garlavio.feedback.RuleBasedHandler;

import unnamed.StringDecoder;

/**
 * Stores and evaluates anticipated answers.
 *
 */

public class ResponseList {

	/**
	 * Collection of the anticipated answers.
	 *
	 * @see     #addTask(Feedback)
	 *
	 */
	private Vector items;

	/**
	 * Default Constructor - initializes items vector.
	 *
	 */
	public ResponseList() { items = new Vector(3, 1); }

	/**
	 * Add the Message to the item vector.
	 *
	 * @param msg  A feedback message.
	 */
	public void addItem(Message msg) { items.addElement(msg); }

	/**
	 * Add a vector of Messages to the item message vector.
	 *
	 * @param mvec  A vector of feedback messages.
	 */
	public void addItems(Vector mvec) { items.addElement(mvec); }

	/**
	 * Collect clones of all of the items of a given kind
	 * into a vector.
	 *
	 * @param entry_kind  The type of entry, or kind of item to store.
	 */
	public Vector copyItemsOfKind(int entry_kind) {
		int i = 0;
		int size = items.size();
		Vector ret_items = new Vector(3, 1);
		for (i = 0; i < size; i++) {
			if(((ExerciseItem)items.elementAt(i)).getKind() == entry_kind) {
				ret_items.addElement(((ExerciseItem)items.elementAt(i)).clone());
			}
		}
		return ret_items;
	}

	/**
	 * Count the number of messages in the response list.
	 *
	 */
	public int size() { return items.size(); }

	/**
	 * Return the vector of response items.
	 *
	 */
	public Vector getItems() { return items; }

	/**
	 * Add a clone of the given task if it is valid; otherwise
	 * remove the first item for which isBefore does not hold.
	 * In debug mode the resulting list is printed.
	 *
	 */
	public void addTask(Feedback throwaway) {

		int i = 0;
		int size = 0;
		Feedback current = null;

		current = (Feedback)throwaway.clone();

		if (current.isValid()) {
			items.addElement(current);
		}
		else {
			size = items.size();
			for (i = 0; i < size; i++) {
				if (!((Feedback)items.elementAt(i)).isBefore(current)) { break; }
			}
			if (i < size) items.removeElementAt(i);
		}

		/* debug listing of the responses vector */
		if (SessionSettings.debugMode) {
			i = 0;
			size = items.size();
			System.out.println(StringDecoder.xorDecode(""));
			for (i = 0; i < size; i++) {
				((Feedback)items.elementAt(i)).print();
			}
			System.out.println(StringDecoder.xorDecode(""));
		}
	}

	/**
	 * Get the item with the highest index from the vector.
	 *
	 */
	public Object getLastItem() { return items.lastElement(); }

	/**
	 * Clear the entire vector of its items.
	 *
	 */
	public void clear() { items = new Vector(3, 1); }

	/**
	 * Delete the item with the highest index in the vector.
	 *
	 */
	public void removeLastItem() {
		int size = 0;
		if ((size = items.size()) > 0) { items.removeElementAt(size - 1); }
	}

	/* compare input against expected entries
	*************************************************/
	private void compareAndMark(Vector user, Vector expected) {

		int i = 0; int j = 0;
		int esize = expected.size();
		int usize = user.size();
		int limit = (usize < esize) ? usize : esize;

		/* enforce a prefix relation */
		for (i = j = 0; i < limit; j = i) {
			if (sameMatch((Message)user.elementAt(j), (Message)expected.elementAt(j))) {
				((Progress)user.elementAt(j)).markDone();
				i++; }
			else { j = i; break; }
		}

		/* process remaining entries (flag as erroneous) */
		for (; j < usize; j++) {
			((Progress)user.elementAt(j)).markFailed();
		}
	}

	public static void main(String args[]) { }

	/**
	 * Add a student input candidate.
	 *
	 * @param can  The target candidate for addition.
	 */
	public void addCandidate(Candidate can) { items.addElement(can); }

	/**
	 * Return true if the student and expected entries match according
	 * to the enforcement level intended. The kind of comparison is
	 * chosen by the strictMatching flag.
	 *
	 */
	private boolean sameMatch(Message input, Message expected) {

		if (RuleBasedHandler.strictMatching) {
			if (expected.isSameAs(input)) { return true; }
		}

		else {
			if (expected.isEqualTo(input)) { return true; }
		}

		return false;
	}

	/**
	 * Add partial solution answers.
	 *
	 * @param part  The target part for addition.
	 */
	public void addPart(AnswerView part) { items.addElement(part); }

	/**
	 * Return true if this response list is not empty.
	 *
	 */
	public boolean hasItems() {
		if (items.size() > 0) { return true; }
		return false;
	}

	/* adjust input vector according to intended solution
	*************************************************************/
	public void updateKind(int ekind, Vector intended, Vector expected) {

		int isize = items.size();
		int i = 0; int j = 0; int k = 0;
		int max_itemized = intended.size();
		ExerciseItem sitem = null;

		/* loop 1 : adjust user responses according to the intended */
		for (i = j = k = 0; i < isize; i = k) {

			/* identify a candidate for matching */
			if ((sitem = ((ExerciseItem)items.elementAt(k))).getKind() == ekind) {
				if (sitem instanceof Message) {

					/* adjust current guess */
					if (intended.elementAt(j) == null) {
						items.removeElementAt(k);
						k--; isize--;
						if (SessionSettings.debugMode) {
							System.out.println(StringDecoder.xorDecode("")
									+ ((Message)sitem).getText());
						}
					}
					else {
						items.setElementAt(intended.elementAt(j), k);
						if (SessionSettings.debugMode) {
							System.out.println(StringDecoder.xorDecode("")
									+ ((Message)sitem).getText()
									+ StringDecoder.xorDecode("")
									+ ((Message)intended.elementAt(j)).getText());
						}
					}

					/* termination check */
					j++;
					if (j >= max_itemized) { break; }
				}
			}
			k++; i = k;
		}

		/* loop 2 : mark user entries according to prefix matching */
		compareAndMark(items, expected);
	}

	public void reconcile(Vector expected) {
		compareAndMark(items, expected);
	}

	/**
	 * Add the student entry and mark it done if it matches the
	 * intended entry at the same position, failed otherwise.
	 *
	 */
	public void addChecked(Message user_message, Vector intended) {

		items.addElement(user_message);
		if (items.size() > intended.size()) { ((Progress)user_message).markFailed(); }
		else if (sameMatch(user_message, (Message)(intended.elementAt(items.size() - 1)))) {
			((Progress)user_message).markDone();
		}
		else { ((Progress)user_message).markFailed(); }
	}

	/**
	 * Remove all Message tasks from the item vector.
	 *
	 */
	public void removeItemsOfType() {
		int i = 0;
		int j = 0;
		int size = items.size();

		for (i = j = 0; i < size; i = j) {
			if (items.elementAt(i) instanceof Message) {
				items.removeElementAt(i);
				i--; size--;
			}
			j = i + 1;
		}
	}
}
