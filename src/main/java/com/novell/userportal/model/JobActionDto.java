/*
 * Request or response body naming an action to run, the job it applies to and an optional
 * destination printer, written as JSON or as an XML jobaction element. It extends the HATEOAS
 * representation model, so its links travel with it and take part in equality and hashing.
 */
package com.novell.userportal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.xml.bind.annotation.XmlRootElement;

import org.springframework.hateoas.RepresentationModel;

/**
 * NON_NULL drops unset fields from JSON, so a request without a destination printer carries no
 * destPrinter key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlRootElement(name = "jobaction")
public class JobActionDto extends RepresentationModel {

	JobActionEnum jobAction;
	
	JobDto jobDto;
	
	String destPrinter;
	
	public JobActionEnum getJobAction() {
		return jobAction;
	}

	public void setJobAction(JobActionEnum jobAction) {
		this.jobAction = jobAction;
	}

	public String getDestPrinter() {
		return destPrinter;
	}

	public void setDestPrinter(String destPrinter) {
		this.destPrinter = destPrinter;
	}

	public JobDto getJobDto() {
		return jobDto;
	}

	public void setJobDto(JobDto jobDto) {
		this.jobDto = jobDto;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeding from super.hashCode() folds the links into the hash, keeping it consistent with
		// equals, which calls super.equals first.
		int result = super.hashCode();
		result = prime * result + ((destPrinter == null) ? 0 : destPrinter.hashCode());
		result = prime * result + ((jobAction == null) ? 0 : jobAction.hashCode());
		result = prime * result + ((jobDto == null) ? 0 : jobDto.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		JobActionDto other = (JobActionDto) obj;
		if (destPrinter == null) {
			if (other.destPrinter != null)
				return false;
		} else if (!destPrinter.equals(other.destPrinter))
			return false;
		// Enum constants are singletons, so an identity check is enough and two null actions also
		// count as equal.
		if (jobAction != other.jobAction)
			return false;
		if (jobDto == null) {
			if (other.jobDto != null)
				return false;
		} else if (!jobDto.equals(other.jobDto))
			return false;
		return true;
	}

}
