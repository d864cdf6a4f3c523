package hari.haran.Fragment;

//empty marker interface
public interface FragmentMarker {}
