// Stand-in for TalkingData's account (an analytics service that can't be had here): only a
// field's type.
package com.tendcloud.tenddata;

public class TDGAAccount {
}
