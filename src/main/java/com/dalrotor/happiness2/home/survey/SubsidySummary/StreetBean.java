package com.dalrotor.happiness2.home.survey.SubsidySummary;

/**
 * The streets of a district, as GET_AREA answers them: the same reply as CityAreaBean.
 */
public class StreetBean extends CityAreaBean {
}
