package org.garlavio.exam.animation;

import org.garlavio.exam.ExamModel;

/**
 * Status of the student over the concepts, kept by the exam model; the
 * problem panel brings it up to date when a problem starts.
 */
public class AnimationModel {

	private ExamModel model;

	public AnimationModel(ExamModel model) {
		this.model = model;
	}

	public void reset() {
		model.commit();
	}
}
