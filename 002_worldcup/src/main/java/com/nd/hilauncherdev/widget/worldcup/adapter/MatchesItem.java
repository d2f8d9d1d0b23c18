/*
 * Public fields of one match row: teams, flags, kickoff string, status, scores and links, plus the
 * alarm and ranking-row flags that the adapter reads.
 */
package com.nd.hilauncherdev.widget.worldcup.adapter;

public class MatchesItem {

	public String ArticleLink;
	public String HomeFlagUrl;
	public String HomeTeamID;
	public String HomeTeamName;
	public String MatchComments;
	public int MatchStatus;
	public String MatchTime;
	public String VisitFlagUrl;
	public String VisitTeamID;
	public String VisitTeamName;
	public String HotlineLink;
	
	public int HomeScore; // 主场比分
	public int VisitScore; // 客场比分

	public boolean alarmOn = false;

	public boolean isRankingBtn = false;
}
