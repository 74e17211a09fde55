package org.garlavio.data.model;

import org.garlavio.data.ResultsModel;

/**
 * Status of the student over the concepts, kept by the results model; the
 * problem cards bring it up to date when a problem starts.
 */
public class StatusModel {

	private ResultsModel model;

	public StatusModel(ResultsModel model) {
		this.model = model;
	}

	public void refresh() {
		model.refreshStats();
	}
}
